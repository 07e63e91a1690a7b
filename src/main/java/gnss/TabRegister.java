/*
 * A tabbed container with a row of buttons above a frame of pages, where only the front page is
 * visible. Tab i and page i share an index, because every add puts in one of each. bringToFront
 * shows that page, hides the others and disables that page's tab.
 */
package gnss;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Pages with a row of tabs above them; the front page's tab is disabled.
 */
public class TabRegister extends LinearLayout {

	final public LinearLayout tabs;
	final public FrameLayout pages;
	/**
	 * Holds -1 until the first page is added.
	 */
	private int frontIndex = -1;

	public TabRegister(final Context context) {
		super(context);
		setOrientation(VERTICAL);
		addView(tabs = new LinearLayout(context));
		addView(pages = new FrameLayout(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	public void addPage(final View page, final int titleId, final int iconId) {
		addPageWithTitle(page, getContext().getString(titleId), iconId);
	}

	public void addPageWithTitle(final View page, final String title, final int iconId) {
		final int index = pages.getChildCount();
		final Button tab = new Button(getContext());
		tab.setText(title);
		tab.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
		// The index is captured when the page is added; nothing here removes pages, so it stays
		// valid.
		tab.setOnClickListener(v -> bringToFront(index));
		tabs.addView(tab);
		pages.addView(page);
		// The first page becomes the front, and later pages keep the current front. For example,
		// adding a third page while page 0 is showing hides the new page and leaves page 0 in
		// front.
		bringToFront(frontIndex < 0 ? index : frontIndex);
	}

	/**
	 * An index outside 0 to count minus 1 hides every page and enables every tab.
	 */
	public void bringToFront(final int index) {
		for (int i = 0; i < pages.getChildCount(); i++) {
			pages.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
			tabs.getChildAt(i).setEnabled(i != index);
		}
		frontIndex = index;
	}

	public int getFrontIndex() {
		return frontIndex;
	}
}
