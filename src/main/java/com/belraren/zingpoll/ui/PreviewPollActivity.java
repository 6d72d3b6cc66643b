/*
 * Shows a read-only preview of a poll request received as JSON and, on confirmation, creates the
 * poll through the web service. On start it scales the image answers on a background task, then
 * builds one non-clickable row per answer. Pressing create first checks the network, then asks the
 * server for a new poll id, stores it in the request, and only then sends createPoll. A successful
 * create fires a QR-code request, may save the poll locally, empties the picture folder and
 * returns the id to the caller before finishing. The create button is disabled while loading or
 * submitting, and each callback re-enables it.
 */
package com.belraren.zingpoll.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.dao.PollDAO;
import com.belraren.zingpoll.domain.PollDBObj;
import com.belraren.zingpoll.utils.ImageUtils;
import com.belraren.zingpoll.utils.NetworkUtils;
import com.belraren.zingpoll.utils.SessionMgr;
import com.belraren.zingpoll.utils.ToastUtils;
import com.belraren.zingpoll.wsclient.controller.ICreatePollListener;
import com.belraren.zingpoll.wsclient.controller.IGenQRCodeListener;
import com.belraren.zingpoll.wsclient.controller.IGeneratePollURLListener;
import com.belraren.zingpoll.wsclient.controller.WSFactory;
import com.belraren.zingpoll.wsclient.wsobjects.Answer;
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollRequest;
import com.belraren.zingpoll.wsclient.wsobjects.CreatePollResponse;
import com.belraren.zingpoll.wsclient.wsobjects.Poll;
import com.google.gson.Gson;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;

public class PreviewPollActivity extends BaseActivity {
    /**
     * Result extra under which the newly generated poll id is handed back to the calling activity
     * through setResult.
     */
    public static final String POLL_KEY = "com.belraren.zingpoll.CreatePollActivity.POLL_URL";
    /**
     * Bounds passed to ImageUtils.scaleDownBitmap for every non-text answer, together with
     * MAX_HEIGHT.
     */
    private static final int MAX_WIDTH = 400;
    private static final int MAX_HEIGHT = 300;
    /**
     * Result extra that carries the value of isShareByEmail back to the caller.
     */
    private static final String SHARE_EMAIL_KEY = "share_email";

    /**
     * onCreate replaces this default with the deserialized request. The same object later receives
     * the poll id and is the one sent to createPoll.
     */
    private CreatePollRequest createPollRequest = new CreatePollRequest();
    private ProgressDialog mProgressDialog;
    /**
     * Never assigned in this class, so it stays false unless set elsewhere; its value is copied
     * into the result under SHARE_EMAIL_KEY.
     */
    private boolean isShareByEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_poll);
        // The starting intent must carry the request as a JSON string under "CreatePollRequest";
        // Gson maps it back to a CreatePollRequest.
        String jsonFile = getIntent().getExtras().getString("CreatePollRequest");
        createPollRequest = new Gson().fromJson(jsonFile, CreatePollRequest.class);
        // execute() runs onPreExecute synchronously, so the spinner is up and the create button
        // blocked before this method returns.
        initView();
        // The client is only needed by the poll-id, create and QR-code calls, which all start from
        // user actions after onCreate.
        mWebService = WSFactory.buildWSClientInstance(this);

    }

    /**
     * INVISIBLE keeps the scroll view's layout space while hidden. Disabling the button stops a
     * submit from starting before the answer images are scaled.
     */
    public void showProgressBar() {
        View progressBar = findViewById(R.id.preview_poll_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        View rootView = findViewById(R.id.parentScrollView);
        rootView.setVisibility(View.INVISIBLE);
        disableButtons();
    }


    /**
     * Reverses showProgressBar, including re-enabling the create button.
     */
    public void dismissProgressBar() {
        View progressBar = findViewById(R.id.preview_poll_progress_bar);
        progressBar.setVisibility(View.GONE);
        View rootView = findViewById(R.id.parentScrollView);
        rootView.setVisibility(View.VISIBLE);
        enableButtons();
    }

    private void initView() {
        // Bitmap decoding for every image answer runs in doInBackground off the UI thread. The
        // rows are only built in onPostExecute, once all images are done.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressBar();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Scale down the images of non-text answers
                for (Answer answer : createPollRequest.listAnswers) {
                    // Text answers hold their text in answerContent; every other type holds a Uri
                    // string there, which is parsed for scaling.
                    if (answer.answerType.intValue() != Answer.ANSWER_TYPE_TEXT) {
                        try {
                            Bitmap scaledImage = ImageUtils.scaleDownBitmap(PreviewPollActivity.this,
                                    Uri.parse(answer.getAnswerContent()), MAX_WIDTH, MAX_HEIGHT);
                            answer.scaledImage = scaledImage;
                        } catch (ExecutionException | InterruptedException e) {
                            Log.w("PREVIEW", e.getMessage());
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Errors while building rows are logged rather than crashing the activity. The
                // spinner has normally been dismissed already.
                try {
                    dismissProgressBar();
                    initUI();
                } catch (Exception e) {
                    Log.w("PREVIEW", e.getMessage());
                }
            }
        };
        asyncTask.execute();
    }

    private void initUI() {
        //Show pollContent
        TextView pollContentTextView = (TextView) findViewById(R.id.activity_preview_poll_textview_question);
        pollContentTextView.setText(createPollRequest.pollContent);

        LinearLayout linear = (LinearLayout) findViewById(R.id.activity_preview_poll_linear_layout_multiple_answers);
        LayoutInflater vi = getLayoutInflater();
        View v = null;

        //Single choice answer
        if (createPollRequest.pollType.intValue() == Poll.POLL_TYPE_SINGLE_ANSWER) {
            //Add dynamic answer
            for (Answer item : createPollRequest.listAnswers) {
                v = vi.inflate(R.layout.item_vote_single_choice_anwser, null);
                RadioButton radioButton = (RadioButton) v.findViewById(R.id.item_answer_radiobutton);
                // Text answers use their content as the label. Image answers use their description
                // as the label and add the scaled image.
                if (item.answerType.intValue() == Answer.ANSWER_TYPE_TEXT) {
                    radioButton.setText(item.getAnswerContent());
                } else {
                    radioButton.setText(item.description);
                    loadImageToView(item.scaledImage, (ImageView) v.findViewById(R.id.item_answer_image));
                }
                // Not clickable, so the preview cannot be answered. The tag keeps the Answer
                // behind the row.
                radioButton.setClickable(false);
                radioButton.setTag(item);
                linear.addView(v);
            }
            //Multiple choice answers
        } else if (createPollRequest.pollType.intValue() == Poll.POLL_TYPE_MULTIPLE_ANSWER) {
            //Add dynamic answer
            for (Answer item : createPollRequest.listAnswers) {
                v = vi.inflate(R.layout.item_checkbox_answer, null);
                CheckBox itemCheckBox = (CheckBox) v.findViewById(R.id.item_multiple_answer_check);
                if (item.answerType.intValue() == Answer.ANSWER_TYPE_TEXT) {
                    itemCheckBox.setText(item.getAnswerContent());
                } else {
                    itemCheckBox.setText(item.description);
                    loadImageToView(item.scaledImage, (ImageView) v.findViewById(R.id.item_multiple_answer_image));
                }
                itemCheckBox.setClickable(false);
                itemCheckBox.setTag(item);
                linear.addView(v);
            }
        }
    }

    /**
     * A null bitmap returns early, so the ImageView keeps whatever visibility the row layout gives
     * it.
     */
    private void loadImageToView(Bitmap bitmap, ImageView imageView) {
        if (bitmap == null) return;
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
    }

    public void cancelPreviewOnClick(View v) {
        finish();
    }

    public void createPollOnClick(View v) {
        // The network is checked before anything else, so when offline the button is not disabled
        // and no progress dialog appears.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNetWorkDialog();
            return;
        }
        submit();
    }

    /**
     * Only reached from submit after a non-empty poll id has been stored. On a failed or
     * unsuccessful response the user stays here with the button enabled. A retry goes through
     * submit again and fetches a fresh id.
     */
    public void submitCreatePoll(CreatePollRequest createPollRequest) {
        mWebService.createPoll(createPollRequest, new ICreatePollListener() {
            @Override
            public void OnError(String erroMsg) {
                enableButtons();
                ToastUtils.showCenterToast(mActivity, getText(R.string.msg_cannot_create_poll_please_try_again));
            }

            @Override
            public void OnSuccess(CreatePollResponse response) {
                enableButtons();
                if (response.isSuccess()) {
                    // Fire-and-forget: the QR-code callbacks are empty, so neither its success nor
                    // its failure affects finishing.
                    genQRCode();
                    // Signed-in users get no local record; only anonymous creators keep the poll
                    // in the local database.
                    if (!SessionMgr.getInstance().isAlreadySignedIn()) {
                        insertToDatabase();
                    }
                    // Empties the picture folder before finishing; the new poll is already on the
                    // server at this point.
                    deleteTemporaryFiles();
                    Intent resultData = new Intent();
                    // Reads the outer field, which submit filled with the generated id.
                    resultData.putExtra(POLL_KEY, PreviewPollActivity.this.createPollRequest.pollId);

                    if (isShareByEmail) {
                        resultData.putExtra(SHARE_EMAIL_KEY, true);
                    } else {
                        resultData.putExtra(SHARE_EMAIL_KEY, false);
                    }
                    setResult(RESULT_OK, resultData);
                    finish();
                } else {
                    ToastUtils.showCenterToast(mActivity, getText(R.string.msg_cannot_create_poll_please_try_again));
                }
            }
        });
    }

    /**
     * Stores the poll as owned and not voted. LastAccessDate is in seconds, for example 12,345 ms
     * gives 12, and MyPollsAdapter multiplies it by 1000 to display it. An insert failure is only
     * logged and does not stop the activity from finishing.
     */
    private void insertToDatabase() {
        //Insert to Database
        PollDAO pollDAO = new PollDAO(this);
        PollDBObj pollDB = new PollDBObj();
        pollDB.pollURL = createPollRequest.pollId;
        pollDB.questionContent = createPollRequest.pollContent;
        pollDB.isOwner = 1;
        pollDB.LastAccessDate = Calendar.getInstance().getTimeInMillis() / 1000;
        pollDB.isVoted = 0;
        try {
            pollDAO.insert(pollDB);
        } catch (Exception e) {
            Log.w("PREVIEW", e.getMessage());
        }
    }

    private void genQRCode() {
        mWebService.genQRCode(createPollRequest.pollId, new IGenQRCodeListener() {
            @Override
            public void onSuccess(Boolean response) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Disables the button and opens the dialog before the request, so repeated taps cannot start a
     * second id request.
     */
    private void submit() {
        disableButtons();
        openProgressDialog();
        mWebService.generatePollURL(new IGeneratePollURLListener() {
            @Override
            public void OnCreatedPollURL(String pollId) {
                // The id goes both into the request and into its settings as newPollId before the
                // empty check.
                createPollRequest.pollId = pollId;
                createPollRequest.pollSetting.newPollId = pollId;

                // If the id is null or empty, createPoll is not called and the user can try again.
                if (createPollRequest.pollId != null && !"".equals(createPollRequest.pollId)) {
                    submitCreatePoll(createPollRequest);
                } else {
                    ToastUtils.showCenterToast(mActivity, getText(R.string.msg_cannot_connect_to_server));
                    enableButtons();
                }
                // The progress dialog closes as soon as createPoll has been handed the request,
                // not when the server answers it.
                closeProgressDialog();
            }

            @Override
            public void OnError(String msgError) {
                // No toast while the activity is finishing, but the button and dialog are still
                // reset.
                if (!isFinishing()) {
                    ToastUtils.showCenterToast(mActivity, getText(R.string.msg_cannot_connect_to_server));
                }
                enableButtons();
                closeProgressDialog();
            }
        });
    }

    private void showNoNetWorkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_cannot_connect_to_internet);
        builder.setMessage(R.string.msg_cannot_connect_to_internet);
        // The close button has no action beyond the dialog's own dismissal.
        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DO NOTHING
            }

        });
        builder.show();
    }

    private void openProgressDialog() {
        // Skips showing when the activity is finishing or a dialog is already visible, so repeated
        // calls never stack dialogs.
        if (!isFinishing() && (mProgressDialog == null || !mProgressDialog.isShowing())) {
            mProgressDialog =
                    ProgressDialog.show(this, "", getString(R.string.txt_send_email_sending));
        }
    }

    private void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Deletes only the direct entries of the media folder and ignores each delete result; a
     * non-empty subfolder is not removed. It returns early when there is no folder or listFiles
     * returns null, and otherwise asks the gallery to rescan.
     */
    public void deleteTemporaryFiles() {
        File mediaDir = getMediaDir();
        if (mediaDir == null || !mediaDir.exists()) {
            return;
        }

        File[] files = mediaDir.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            // delete file
            file.delete();
        }
        callBroadCastToUpdateGalleryData();
    }

    public void callBroadCastToUpdateGalleryData() {
        if (Build.VERSION.SDK_INT >= 14) {
            MediaScannerConnection.scanFile(this, new String[]{getMediaDir().toString()}, null, null);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + getMediaDir())));
        }
    }


    /**
     * Uses Pictures/Zingpoll on mounted external storage, otherwise ZingPoll under the app's
     * internal files directory. Creating the folder is a side effect of every call. It returns
     * null only when the folder is missing and mkdirs fails.
     */
    public File getMediaDir() {
        String state = Environment.getExternalStorageState();
        File root;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            root = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Zingpoll");
        } else {
            root = new File(getFilesDir(), "ZingPoll");
        }
        // Create the storage directory if it does not exist
        if (!root.exists()) {
            if (!root.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        return root;
    }

    /**
     * Only the create button is toggled; cancel stays usable throughout.
     */
    private void enableButtons() {
        findViewById(R.id.activity_preview_poll_button_create).setClickable(true);
    }

    private void disableButtons() {
        findViewById(R.id.activity_preview_poll_button_create).setClickable(false);
    }

}
