package gnss;

import androidx.activity.ComponentActivity;

/**
 * The activity type that the app's screens build on.
 */
public class CompatActivity extends ComponentActivity {
}
