/*
 * The contract for an ad bar: its lifecycle calls and its ad request, each lifecycle call
 * returning a bar.
 */
package gnss;

public interface AdBarView {

	AdBarView onDestroy();

	AdBarView onPause();

	AdBarView onResume();

	/**
	 * onLoadedWorker runs once an ad has loaded.
	 */
	void requestAd(Runnable onLoadedWorker);
}
