/*
 * Hosts the app's main screen. A single container swaps between list and poll fragments, next to a
 * navigation drawer, a banner ad and the QR-scan and search buttons. On creation it asks the
 * server about newer app versions. It then opens a poll passed in the launch intent, or else a
 * default list picked by whether the session user is anonymous, and registers a connectivity
 * receiver that onDestroy unregisters. Fragments report themselves through setCurrentFragement,
 * and that reference decides what the menu button, back key and share or invite actions do.
 * Results from poll creation, email invites, Google and Facebook sign-in and QR scans all return
 * through onActivityResult, which routes them by request code.
 */
package com.belraren.zingpoll.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.analytics.Tracker;
import com.belraren.zingpoll.services.NetworkStateReceiver;
import com.belraren.zingpoll.ui.fragments.BaseFragment;
import com.belraren.zingpoll.ui.fragments.MyPollsFragment;
import com.belraren.zingpoll.ui.fragments.MyVotesFragment;
import com.belraren.zingpoll.ui.fragments.RecentPollFragment;
import com.belraren.zingpoll.ui.fragments.ViewPollFragment;
import com.belraren.zingpoll.ui.poll.result.VoteResultWrapperFragment;
import com.belraren.zingpoll.ui.qr.scanner.QRScannerActivity;
import com.belraren.zingpoll.ui.recyclebin.RecycleBinFragment;
import com.belraren.zingpoll.utils.GoogleLoginManager;
import com.belraren.zingpoll.utils.KeyboardUtils;
import com.belraren.zingpoll.utils.RXUtils;
import com.belraren.zingpoll.utils.SessionMgr;
import com.belraren.zingpoll.utils.SharedPreferencesUtils;
import com.belraren.zingpoll.utils.ToastUtils;
import com.belraren.zingpoll.utils.URLUtilsKt;
import com.belraren.zingpoll.utils.ZingPollUser;
import com.belraren.zingpoll.wsclient.controller.WebServiceWrapper;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,
        NetworkStateReceiver.OnStateChangeListener {


    /**
     * Request codes matched in onActivityResult. They must stay distinct from each other and from
     * IntentIntegrator.REQUEST_CODE, which is checked first and returns early.
     */
    public static final int RC_CREATE_NEW_POLL = 100;
    public static final int RC_INVITE_POLL_VIA_EMAIL = 101;
    public static final int RC_GOOGLE_SIGN_IN = 102;
    public Activity activity;
    public ListView mMasterMenuListView;
    /**
     * Created with the activity so onCreate can hand the same manager to the drawer; results for
     * every request code except QR scans are forwarded to it.
     */
    CallbackManager callbackFacebookManager = CallbackManager.Factory.create();
    GoogleLoginManager googleLoginManager = GoogleLoginManager.getInstance();
    NetworkStateReceiver networkStateReceiver;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Written only in setCurrentFragement, so it stays null until a fragment calls that. Every use
     * below is a null test or instanceof, so null falls into the else branches.
     */
    private BaseFragment mCurrentFragment;

    public void setCurrentFragement(BaseFragment f) {
        mCurrentFragment = f;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_ui);
        activity = this;

        // The lookup runs asynchronously, so its dialog may appear over whichever fragment is
        // opened below.
        checkNewVersion();

        AdView mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // The drawer fragment is declared in the layout, so it exists once setContentView has run;
        // setUp must precede any show, close or isDrawerOpen call made later.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        mNavigationDrawerFragment.setUpCallBackFacebook(callbackFacebookManager);

        //Open Scanner
        findViewById(R.id.btn_scan_qr).setOnClickListener(view -> {
            final IntentIntegrator intentIntegrator = new IntentIntegrator(MainActivity.this);
            intentIntegrator.setPrompt(null);
            // The scan screen is the app's own scanner activity; its result comes back to
            // onActivityResult under IntentIntegrator.REQUEST_CODE.
            intentIntegrator.setCaptureActivity(QRScannerActivity.class);
            intentIntegrator.initiateScan();
        });

        findViewById(R.id.btn_search).setOnClickListener(v -> {
            onSearchRequested();
        });

        googleLoginManager.setupGoogle(activity);

        // A poll id in the launch intent wins over the default list. Only without one does the
        // session decide: anonymous users get recent polls, others get their own polls.
        if (!handleIntent(getIntent())) {
            if (SessionMgr.getInstance().getCurrentUserId() == ZingPollUser.ANONYMOUS) {
                RecentPollFragment recentPollFragment = new RecentPollFragment();
                replaceFragment(recentPollFragment);
            } else {
                MyPollsFragment myPollsFragment = new MyPollsFragment();
                replaceFragment(myPollsFragment);
            }
        }


        KeyboardUtils.closeKeyboard(this);

        IntentFilter filter = new IntentFilter();
        // Connectivity broadcasts reach onConnected through the listener set below. The receiver
        // is registered once per activity instance and removed in onDestroy.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.setOnStateChangeListener(this);
        registerReceiver(networkStateReceiver, filter);

        if (SessionMgr.getInstance().getCurrentLoginUser() != null) {
            Log.e("NAME", SessionMgr.getInstance().getCurrentLoginUser().getUserName());
            Log.e("EMAIL", SessionMgr.getInstance().getCurrentLoginUser().getEmail());
        }

    }

    private void checkNewVersion() {
        // Errors are swallowed, so a failed lookup shows nothing. A forced update takes priority;
        // otherwise the optional dialog appears only for a version code above the one last
        // declined. Example: stored 12 and server 12 gives no dialog, server 13 shows it.
        WebServiceWrapper.getInstance(this).getAppVersion()
                .compose(RXUtils.INSTANCE.applySingleSchedulers())
                .subscribe(res -> {
                    if (res.getForceUpdate()) {
                        showDialogForceUpdate();
                    } else {
                        long newestCode = SharedPreferencesUtils.getNewestVersionCode(this);
                        if (res.getHasNewVersion()&& res.getVersionCode() > newestCode) {
                            showDialogNewVersion(res.getVersionCode());
                        }
                    }
                }, e -> {
                });
    }

    private void showDialogNewVersion(long versionCode) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_new_app_version)
                .setMessage(R.string.msg_new_app_version)
                .setCancelable(true)
                .setNegativeButton(R.string.common_no_thank, (di, i) -> {
                    // Storing the declined code suppresses the optional dialog until the server
                    // reports a higher code.
                    SharedPreferencesUtils.saveNewestVersionCode(this, versionCode);
                    di.dismiss();
                })
                .setPositiveButton(R.string.common_update, (di, i) -> {
                    navigatePlayStore();
                }).show();
    }

    private void showDialogForceUpdate() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_update_required)
                .setMessage(R.string.msg_update_required)
                .setCancelable(false)
                .setPositiveButton(R.string.common_update, (di, i) -> {
                    navigatePlayStore();
                }).show();
    }

    private void navigatePlayStore() {
        // Tries the store app's market scheme first; if no activity handles it,
        // ActivityNotFoundException falls back to the https store page, which a browser can open.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.belraren.zingpoll")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.belraren.zingpoll")));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // For an intent delivered to the running activity, a poll id replaces the current screen;
        // any other intent is ignored and the current fragment stays.
        handleIntent(intent);
    }

    /**
     * Returns true only when the poll id extra is present. The poll replaces the container
     * contents without a back-stack entry, so back does not return to the previous screen.
     */
    boolean handleIntent(Intent intent) {
        if (intent.getExtras() != null && intent.hasExtra(HandleURIActivity.KEY_POLL_ID)) {
            String pollUrl = intent.getStringExtra(HandleURIActivity.KEY_POLL_ID);
            ViewPollFragment fragment = new ViewPollFragment();
            fragment.setPollUrl(pollUrl);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.main_fragment_container, fragment);

            ft.commit();

            return true;
        }
        return false;
    }


    @Override
    public void onConnected() {
        // Ignored until some fragment has registered itself through setCurrentFragement.
        if (mCurrentFragment != null) {
            mCurrentFragment.onNetworkConnected();
        }
    }

    /**
     * No back-stack entry is added, so the replaced screen cannot be reached again with back.
     */
    public void replaceFragment(BaseFragment f) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.main_fragment_container, f);
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver is not registered; any exception here is
        // only logged so destruction completes.
        try {
            unregisterReceiver(networkStateReceiver);
        } catch (Exception e) {
            Log.w("DESTROY", e.getMessage());
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerFragment.MenuCode menuCode) {
        // A menu code not listed here opens nothing but still closes the drawer.
        if (menuCode == NavigationDrawerFragment.MenuCode.RECENT_POLL) {
            openRecentPolls();
        } else if (menuCode == NavigationDrawerFragment.MenuCode.MY_POLL) {
            openMyPolls();
        } else if (menuCode == NavigationDrawerFragment.MenuCode.MY_VOTE) {
            openMyVotes();
        } else if (menuCode == NavigationDrawerFragment.MenuCode.ABOUT) {
            openAbout();
        } else if (menuCode == NavigationDrawerFragment.MenuCode.RECYCLE_BIN) {
            openRecycleBin();
        }

        closeMasterMenu();
    }

    private void openAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void closeMasterMenu() {
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.close();
        }
    }

    public void masterMenuOnClick(View v) {
        // The four list screens are top level, so the menu button opens the drawer there; on any
        // other screen, or with no fragment registered, it behaves like back.
        if (mCurrentFragment instanceof RecentPollFragment || mCurrentFragment instanceof MyPollsFragment
                || mCurrentFragment instanceof MyVotesFragment || mCurrentFragment instanceof RecycleBinFragment) {
            if (!mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.show();
            }
        } else {
            processBackFragment();
        }
    }


    public void shareOtherAppsOnClick(View v) {
        mTracker.send("ShareOtherApps_CreatePoll", new Tracker.Params.Builder().put("category", "Action").build());
        openShareToOtherAppsPopup();
    }

    public void shareEmailOnClick(View v) {
        mTracker.send("ShareByEmail_CreatePoll", new Tracker.Params.Builder().put("category", "Action").build());
        openInvitationScreen();
    }

    private void openViewPoll(String url) {
        ViewPollFragment fragment = new ViewPollFragment();
        fragment.setPollUrl(url);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.main_fragment_container, fragment);
        ft.addToBackStack(null);

        ft.commit();
    }

    private void openInvitationScreen() {
        // Only poll screens can invite; elsewhere nothing happens. The RC_INVITE_POLL_VIA_EMAIL
        // result later shows the success toast.
        if (mCurrentFragment instanceof ViewPollFragment || mCurrentFragment instanceof VoteResultWrapperFragment) {
            Intent intent = new Intent(this, InvitePeopleActivity.class);
            if (mCurrentFragment instanceof ViewPollFragment) {
                intent.putExtra("com.belraren.zingpoll.PollID", ((ViewPollFragment) mCurrentFragment).getPollUrl());
            } else if (mCurrentFragment instanceof VoteResultWrapperFragment) {
                intent.putExtra("com.belraren.zingpoll.PollID", ((VoteResultWrapperFragment) mCurrentFragment).getPollUrl());
            }
            startActivityForResult(intent, RC_INVITE_POLL_VIA_EMAIL);
        }
    }

    private void openShareToOtherAppsPopup() {
        if (mCurrentFragment instanceof ViewPollFragment || mCurrentFragment instanceof VoteResultWrapperFragment) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.msg_extra_subject_email));
            sendIntent.setType("text/plain");

            if (mCurrentFragment instanceof ViewPollFragment) {
                // Sets the fragment class's shared reload flag to false before the chooser opens.
                // The shared text is the url_domain string followed by the poll URL. Request code
                // 1 matches no check in onActivityResult, so its result only reaches the Facebook
                // manager.
                ViewPollFragment.Companion.setShouldReloadData(false);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.url_domain) + ((ViewPollFragment) mCurrentFragment).getPollUrl());
                startActivityForResult(Intent.createChooser(sendIntent, getString(R.string.share_your_poll_via)), 1);
            } else if (mCurrentFragment instanceof VoteResultWrapperFragment) {
                VoteResultWrapperFragment.Companion.setShouldReloadData(false);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.url_domain) + ((VoteResultWrapperFragment) mCurrentFragment).getPollUrl());
                startActivityForResult(Intent.createChooser(sendIntent, getString(R.string.share_your_poll_via)), 1);
            }
        }
    }

    public void mainUIOnClick(View v) {
        mMasterMenuListView.setVisibility(View.GONE);
    }

    public void createPollImageButtonOnClick(View v) {
        // The new poll's URL returns under RC_CREATE_NEW_POLL and opens either the invite screen
        // or the poll.
        startActivityForResult(new Intent(this, CreatePollActivity.class), RC_CREATE_NEW_POLL);
        mTracker.send("CreateNewPoll", new Tracker.Params.Builder().put("category", "Action").build());
    }

    private void openRecentPolls() {
        RecentPollFragment recentPollFragment = new RecentPollFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.main_fragment_container, recentPollFragment);

        ft.commit();
    }

    //Catch onKey back button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes an open drawer first, then goes to the fragment stack. Both paths
        // return true, so the key is always consumed and the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.close();
                return true;
            } else {
                return processBackFragment();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always returns true. With stack entries it pops one, or two when the current screen is
     * VoteResultWrapperFragment and at least two entries exist. Example: stack [ViewPoll,
     * VoteResult] pops both and lands on the screen beneath. With no entries it finishes the
     * activity.
     */
    public boolean processBackFragment() {
        FragmentManager manager = getSupportFragmentManager();
        int backStackCount = manager.getBackStackEntryCount();
        if (backStackCount > 0) {
            FragmentTransaction ft = manager.beginTransaction();

            if (mCurrentFragment instanceof VoteResultWrapperFragment && manager.getBackStackEntryCount() > 1) {
                // It means we are returning from success Vote result screen
                // and there is the previous View PollScreen in the stack so
                // pop out another one.

                manager.popBackStackImmediate();
            }

            // popBackStackImmediate runs synchronously, so a second pop sees the state left by the
            // first.
            manager.popBackStackImmediate();

            ft.commit();
        } else {
            finish();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // QR results are handled on their own and return early, so they never reach the Facebook
        // or Google handlers.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            handleQrScannerResult(requestCode, resultCode, data);
            return;
        }

        // Forwarded for every remaining request code, not only Facebook logins.
        callbackFacebookManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            googleLoginManager.callbackResult(result);
        }

        if (requestCode == RC_CREATE_NEW_POLL && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("com.belraren.zingpoll.CreatePollActivity.POLL_URL")) {
                String url = data.getStringExtra("com.belraren.zingpoll.CreatePollActivity.POLL_URL");
                // A missing share_email extra defaults to true, so the invite screen opens unless
                // the creator passed false. That invite starts without a result request, so no
                // success toast follows it.
                if (data.getBooleanExtra("share_email", true)) {
                    openInvitationScreen(url);
                } else {
                    openViewPoll(url);
                }
            }
        }

        if (requestCode == RC_INVITE_POLL_VIA_EMAIL && resultCode == Activity.RESULT_OK) {
            ToastUtils.showCenterToast(this, getText(R.string.msg_invite_successfully));
        }
    }

    private void handleQrScannerResult(int requestCode, int resultCode, Intent data) {
        final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A cancelled scan yields null contents and is ignored without a message.
        if (result != null && result.getContents() != null) {
            if (URLUtilsKt.isZingpollUrl(result.getContents())) {
                String url = result.getContents();
                // The poll id is the text after the last slash: a scanned ".../abc123" opens
                // "abc123". With no slash, lastIndexOf gives -1 and the whole string is used.
                // openViewPoll adds a back-stack entry, so back returns here.
                String id = url.substring(url.lastIndexOf("/") + 1);
                openViewPoll(id);
            } else {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.msg_invalid_qr_code)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        })
                        .create()
                        .show();
            }
        }
    }

    //ShareOption

    private void openInvitationScreen(String url) {
        // Unlike the no-argument overload, this takes the URL directly instead of reading it from
        // the current fragment, and starts the invite screen without a result.
        Intent intent = new Intent(this, InvitePeopleActivity.class);
        intent.putExtra("com.belraren.zingpoll.PollID", url);
        startActivity(intent);
    }

    private void openMyPolls() {
        // Each drawer selection builds a new list fragment and replaces without a back-stack
        // entry, so any existing entries stay under it.
        MyPollsFragment myPollsFragment = new MyPollsFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.main_fragment_container, myPollsFragment);

        ft.commit();
    }

    private void openMyVotes() {

        MyVotesFragment myVotesFragment = new MyVotesFragment();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.main_fragment_container, myVotesFragment);

        ft.commit();
    }

    private void openRecycleBin() {
        FragmentManager manager = getSupportFragmentManager();
        // Reselecting the recycle bin while it is shown skips the transaction. The other drawer
        // items always rebuild their fragment.
        final Fragment currentFragment = manager.findFragmentById(R.id.main_fragment_container);
        if (!(currentFragment instanceof RecycleBinFragment)) {
            final RecycleBinFragment recycleBinFragment = new RecycleBinFragment();
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.main_fragment_container, recycleBinFragment);
            ft.commit();
        }
    }

    /**
     * Empties the back stack before showing recent polls, so back from there finishes the
     * activity.
     */
    @Override
    public void onLoggedOut() {
        //clear back stack
        clearFragmentBackStack();
        //open recent poll
        replaceFragment(new RecentPollFragment());
    }

    private void clearFragmentBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        // The count is read once, and each pop is synchronous. Three entries give three pops and
        // leave only the base screen.
        int count = fm.getBackStackEntryCount();
        for (int i = count; i > 0; i--) {
            fm.popBackStackImmediate();
        }
    }

    @Override
    public void onLoggedIn() {
        //clear back stack
        clearFragmentBackStack();
        //Show my polls
        replaceFragment(new MyPollsFragment());

        //If current fragment is view poll fragment refresh with the new user which is logged in
        if (mCurrentFragment instanceof ViewPollFragment) {
            // mCurrentFragment changes only through setCurrentFragement, so it still holds the
            // last registered fragment. The replace just committed runs asynchronously, after this
            // check. If the user was on a poll, a fresh ViewPollFragment for the same URL is
            // pushed over My Polls with a back-stack entry, so back returns to My Polls.
            String pollUrl = ((ViewPollFragment) mCurrentFragment).getPollUrl();
            ViewPollFragment fragment = new ViewPollFragment();
            fragment.setPollUrl(pollUrl);

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.main_fragment_container, fragment);
            ft.addToBackStack(null);

            ft.commit();
        }
    }

}
