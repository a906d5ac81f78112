/*
 * View contract for MainFragment, adding loadTabs to the BaseView calls.
 */
package com.garbemex.novak.mp.ui.main;

import com.garbemex.novak.mp.base.BaseView;

public interface MainFragmentView extends BaseView {

    void loadTabs();

}
