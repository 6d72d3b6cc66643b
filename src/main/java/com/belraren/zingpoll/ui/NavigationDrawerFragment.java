/*
 * Runs the app's navigation drawer: a header that shows the signed-in user's name and a
 * sign-in/sign-out button, above a menu whose rows depend on session state. When signed out, the
 * menu has recent polls and about; when signed in, it has my polls, my votes, recycle bin and
 * about. Each state change refills menuItemModels and then calls buildMenuItems, which inflates
 * one tagged row per model. Clicks on rows, logins and logouts are reported to the host activity
 * through NavigationDrawerCallbacks, which onAttach requires the activity to implement. After the
 * fragment's view exists, the host must call setUp to wire the DrawerLayout and toggle; the drawer
 * opens by itself until the user has opened it once.
 */
package com.belraren.zingpoll.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.dao.PollDAO;
import com.belraren.zingpoll.ui.dialogs.AccountInfoDialog;
import com.belraren.zingpoll.ui.dialogs.LoginDialog;
import com.belraren.zingpoll.utils.GoogleLoginManager;
import com.belraren.zingpoll.utils.SessionMgr;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.ArrayList;

public class NavigationDrawerFragment extends Fragment {

    /**
     * Bundle key for the selected position, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Default shared-preferences key that becomes true once the user opens the drawer; while it is
     * false, setUp opens the drawer automatically.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * Host activity, cast in onAttach and set to null in onDetach; the login listeners call it
     * without a null check, but menuItemOnClick checks first.
     */
    private NavigationDrawerCallbacks mCallbacks;

    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;

    private ScrollView mDrawerScrollView;
    /**
     * This fragment's view inside the activity layout, found in setUp; it is the drawer view
     * passed to open, close and isDrawerOpen.
     */
    private View mFragmentContainerView;
    private int mCurrentSelectedPosition = 0;
    /**
     * Set when the fragment is restored from saved state, which suppresses the first-run automatic
     * opening in setUp.
     */
    private boolean mFromSavedInstanceState;
    private boolean mUserLearnedDrawer;
    View mRootNavigationView;
    long mRecentPollCount = 0;

    /**
     * Created in onCreate, so setUpCallBackFacebook and openLoginDialog depend on onCreate having
     * run.
     */
    public LoginDialog dialog;

    public enum MenuCode {RECENT_POLL, ABOUT, MY_POLL, MY_VOTE, RECYCLE_BIN}

    /**
     * Menu rows in display order; the rebuild methods refill it and buildMenuItems renders it.
     */
    ArrayList<MenuItemModel> menuItemModels = new ArrayList<>();

    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);

        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }
        // The dialog is created once and reused, and each openLoginDialog call replaces its
        // success listener.
        dialog = new LoginDialog(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and returned as the fragment's view; buildMenuItems later
        // looks up mDrawerScrollView, which is assigned on the next line.
        mRootNavigationView = inflater.inflate(R.layout.fragment_navigation_drawer, null);
        mDrawerScrollView = (ScrollView) mRootNavigationView.findViewById(R.id.navigation_drawer_scrollview);
        // Chooses the initial header and menu from the session; both branches end in
        // buildMenuItems, so the scroll view must already be set.
        if (SessionMgr.getInstance().isAlreadySignedIn())
            updateViewsAfterSignIn();
        else
            updateViewsAfterSignedOut();

        // A single button toggles between the two states: it signs out when a session exists and
        // opens the login dialog otherwise.
        mRootNavigationView.findViewById(R.id.navigation_drawer_sign_in_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginOrLogoutOnclick(view);
            }
        });
        mRootNavigationView.findViewById(R.id.navigation_drawer_user_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name view is only hidden (INVISIBLE) while signed out, so this check keeps
                // the profile dialog from opening without a user.
                if (SessionMgr.getInstance().getCurrentLoginUser() != null) {
                    showUserProfileDialog();
                }
            }
        });

        return mRootNavigationView;
    }

    private void showUserProfileDialog() {
        new AccountInfoDialog(getActivity()).show();
    }

    public void loginOrLogoutOnclick(View view) {
        SessionMgr sessionMgr = SessionMgr.getInstance();
        if (sessionMgr.isAlreadySignedIn()) {
            logout();
        } else {
            openLoginDialog();
        }
    }

    public void openLoginDialog() {
        // Normal and social logins both refresh the header and menu and then notify the host; a
        // denied social login leaves everything unchanged.
        dialog.setOnLoginSuccessListener(new LoginDialog.OnLoginSuccessListener() {
            @Override
            public void onLoggedIn() {
                updateViewsAfterSignIn();
                mCallbacks.onLoggedIn();
            }

            @Override
            public void onSocialLoggedIn() {
                updateViewsAfterSignIn();
                mCallbacks.onLoggedIn();
            }

            @Override
            public void onDeniedSocialLogin() {
            }
        });

        dialog.showDialog();
    }

    /**
     * Deletes the stored profile, switches the views to the signed-out state, signs out of
     * Facebook and Google, notifies the host, and finally closes the drawer.
     */
    private void logout() {
        SessionMgr.getInstance().deleteUserProfile(getActivity());
        updateViewsAfterSignedOut();

        LoginManager.getInstance().logOut();

        GoogleLoginManager.getInstance().signout();
        mCallbacks.onLoggedOut();
        close();
    }

    public void updateViewsAfterSignedOut() {
        mRootNavigationView.findViewById(R.id.navigation_drawer_user_name).setVisibility(View.INVISIBLE);
        ((TextView) mRootNavigationView.findViewById(R.id.navigation_drawer_sign_in_out)).setText(R.string.title_sign_in);
        addRecentPollsItem();
    }

    /**
     * Clears the models and then delegates to rebuildMenuAfterSingedOut, which clears them again
     * and adds two rows.
     */
    private void addRecentPollsItem() {
        menuItemModels.clear();
        rebuildMenuAfterSingedOut();
    }

    void rebuildMenuAfterSingedOut() {
        menuItemModels.clear();
        MenuItemModel recentPolls = new MenuItemModel(MenuCode.RECENT_POLL, R.drawable.ic_history, R.string.title_recent_polls);
        MenuItemModel about = new MenuItemModel(MenuCode.ABOUT, R.drawable.ic_about_26, R.string.title_about);

        menuItemModels.add(recentPolls);
        menuItemModels.add(about);
        buildMenuItems();
    }

    /**
     * The signed-in menu has four rows, and ABOUT is last in both menus.
     */
    void rebuildMenuAfterSignedIn() {
        menuItemModels.clear();
        MenuItemModel myPolls = new MenuItemModel(MenuCode.MY_POLL, R.drawable.ic_mypolls_26, R.string.title_my_polls);
        MenuItemModel myVotes = new MenuItemModel(MenuCode.MY_VOTE, R.drawable.ic_myvote_26, R.string.title_my_votes);
        MenuItemModel recycleBin = new MenuItemModel(MenuCode.RECYCLE_BIN, R.drawable.ic_trash, R.string.recycle_bin);
        MenuItemModel about = new MenuItemModel(MenuCode.ABOUT, R.drawable.ic_about_26, R.string.title_about);

        menuItemModels.add(myPolls);
        menuItemModels.add(myVotes);
        menuItemModels.add(recycleBin);
        menuItemModels.add(about);

        buildMenuItems();
    }

    public void updateViewsAfterSignIn() {
        // Returns without touching the views when there is no session, so callers can invoke it
        // unconditionally; past this guard, the user profile below is treated as present.
        if (!SessionMgr.getInstance().isAlreadySignedIn())
            return;
        mRootNavigationView.findViewById(R.id.navigation_drawer_user_name).setVisibility(View.VISIBLE);
        SessionMgr.UserProfile userProfile = SessionMgr.getInstance().getCurrentLoginUser();
        ((TextView) mRootNavigationView.findViewById(R.id.navigation_drawer_user_name)).setText(userProfile.getUserName());
        ((TextView) mRootNavigationView.findViewById(R.id.navigation_drawer_sign_in_out)).setText(R.string.title_sign_out);
        rebuildMenuAfterSignedIn();
    }

    // Forwards a click on a menu item's image or text to the item row itself.
    View.OnClickListener menuItemImageOrTextOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The image's parent is taken to be the row LinearLayout that buildMenuItems tagged,
            // so performClick ends up in menuItemOnClick.
            LinearLayout root = (LinearLayout) view.getParent();
            root.performClick();
        }
    };

    View.OnClickListener menuItemOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row's tag is the MenuItemModel set in buildMenuItems, and its Code tells the
            // host which entry was chosen.
            if (mCallbacks != null)
                mCallbacks.onNavigationDrawerItemSelected(((MenuItemModel) view.getTag()).Code);
        }
    };

    /**
     * Removes every existing row before inflating new ones, so repeated calls never duplicate
     * entries; for example, signed out yields 2 rows and signed in yields 4.
     */
    private void buildMenuItems() {
        LinearLayout container = (LinearLayout) mDrawerScrollView.findViewById(R.id.navigation_drawer_items);
        container.removeAllViews();
        for (MenuItemModel itemModel : menuItemModels) {
            // Uses getActivity, so this only works while the fragment is attached.
            LinearLayout item = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_master_menu, null);
            container.addView(item);

            ImageButton imageButton = (ImageButton) item.findViewById(R.id.item_master_menu_imagebutton);
            imageButton.setImageResource(itemModel.ResourceDrawableId);
            imageButton.setOnClickListener(menuItemImageOrTextOnClick);

            TextView itemText = (TextView) item.findViewById(R.id.item_master_menu_textview_text);
            itemText.setText(itemModel.ResourceStringId);

            // The tag carries the model to menuItemOnClick; the row itself receives the click
            // listener.
            item.setTag(itemModel);
            item.setOnClickListener(menuItemOnClick);
        }
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // The fragment must already be in the activity's layout so that this id resolves.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),                  /* host Activity */
                mDrawerLayout,                          /* DrawerLayout object */
                R.string.navigation_drawer_open,        /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close        /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer events can arrive after the fragment has been removed, so nothing runs
                // unless it is still added.
                if (!isAdded())
                    return;

                Activity lifecycleActivity = getActivity();
                // Makes the activity rebuild its options menu for the drawer's new state.
                if (lifecycleActivity != null)
                    lifecycleActivity.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded())
                    return;
                // Persists the flag only once; afterwards, setUp no longer opens the drawer
                // automatically.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }

                Activity lifecycleActivity = getActivity();
                if (lifecycleActivity != null)
                    lifecycleActivity.invalidateOptionsMenu();
            }
        };

        // First-run case: a fresh start with the preference false and no saved state opens the
        // drawer; once the user has opened it, or after a restore, it stays closed.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            PollDAO pollDAO = new PollDAO(getActivity());
            try {
                // Stores the poll count in mRecentPollCount; reflection exceptions from
                // PollDAO.count are logged, and the drawer still opens.
                mRecentPollCount = pollDAO.count();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                Log.e("mFragmentContainerView", e.getMessage());
            }
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }

        // Posted so syncState runs after the DrawerLayout has been laid out and restored, which
        // lets the toggle indicator match the drawer's actual state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // Registers the toggle so it receives open and close events, including the overrides
        // above.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }

    /**
     * Passes the Facebook callback manager to the login dialog created in onCreate.
     */
    public void setUpCallBackFacebook(CallbackManager callbackManager) {
        dialog.setFaceBookCallback(callbackManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from the current model list each time the fragment resumes.
        buildMenuItems();
    }

    public boolean isDrawerOpen() {
        // Returns false before setUp has been called, because mDrawerLayout is still null.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void close() {
        // Does nothing before setUp; show below follows the same rule.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
    }

    public void show() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Casts getActivity() rather than the passed context, and rethrows with a message
            // naming the required interface.
            mCallbacks = (NavigationDrawerCallbacks) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference, so menu clicks after detaching are ignored by the null
        // check in menuItemOnClick.
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the position is saved; the sign-in state is read again from SessionMgr when the
        // view is recreated.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Relies on setUp having already created mDrawerToggle.
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(MenuCode code);

        /**
         * Called after a successful normal or social login, once the drawer views show the user.
         */
        void onLoggedIn();

        /**
         * Called from logout after the session and the social logins have been cleared.
         */
        void onLoggedOut();
    }

    /**
     * Holds one menu row: its code, its icon and its label resources.
     */
    private class MenuItemModel {
        public int ResourceStringId;
        public int ResourceDrawableId;

        public MenuCode Code;

        /**
         * The arguments come in the order code, drawable, string, while the fields are declared
         * with the string first.
         */
        public MenuItemModel(MenuCode code, int drawableId, int resourceStringId) {
            ResourceStringId = resourceStringId;
            ResourceDrawableId = drawableId;

            Code = code;
        }
    }
}
