/** Stand-in for support-v4's PagerAdapter (the library is not served by any registry): only what this app calls. */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/** Supplies the pages of a ViewPager. */
public abstract class PagerAdapter {

    public abstract int getCount();

    /** Creates the page at the position (adding its view to the container) and returns its key object. */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /** Removes the page of the key object from the container. */
    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /** Called once the pager's updates are done; pending work is carried out here. */
    public void finishUpdate(ViewGroup container) {
    }

    /** Whether the view is the page of the key object. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** The title of the page, shown by a TabLayout; null when there is none. */
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
