/*
 * Drives a right-side drawer that shows a feedback conversation: stored announcements and feedback
 * are loaded into one list, sorted newest first and shown in a list view. setUp must supply the
 * drawer layout and the container view before the open, close and toggle methods act. Sending
 * first shows a category dialog; when it is dismissed, the typed text is sent with the chosen
 * category. On success the message is stored and placed at the top of the list. Focus on the text
 * field shows or hides the soft keyboard.
 */
package co.ralrarex.hamsafar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.activity.MainActivity;
import co.ralrarex.hamsafar.adapter.ConversationItemAdapter;
import co.ralrarex.hamsafar.base.BaseFragment;
import co.ralrarex.hamsafar.dialog.FeedbackCategotyDialog;
import co.ralrarex.hamsafar.dialog.ProgressDialog;
import co.ralrarex.hamsafar.dialog.listener.OnCategoryDialogDismissListener;

import ir.ellarix.feedback.Announce;
import ir.ellarix.feedback.Conversation;
import ir.ellarix.feedback.Feedback;
import ir.ellarix.feedback.FeedbackCategory;
import ir.ellarix.feedback.listener.FeedbackSendListener;
import ir.ellarix.ui.view.BaseEditText;
import ir.ellarix.ui.widget.ToastView;
import ir.ellarix.util.Logg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * @name RightMenuFragment
 */
public class RightMenuFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Stays null until setUp runs; isDrawerOpen, openDrawer and closeDrawer each check it, so they
     * do nothing before then.
     */
    private DrawerLayout mDrawerLayout;
    private View mContentView;
    private View mFragmentContainerView;
    private BaseEditText mEditText_Text;
    private LinearLayout mButton_Send;
    private ListView mListView;
    private ConversationItemAdapter mAdapter;
    private InputMethodManager mInputMethodManager;
    /**
     * Rebuilt on each populateListFromDb call; a newly sent message goes only to the adapter, not
     * into this list.
     */
    private ArrayList<Conversation> mConversations;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragmnet_right_navigation_drawer, null);
        initView(mContentView);
        initField();
        // Needs mListView from initView; if the list view is missing, nothing is loaded.
        populateListView();
        return mContentView;
    }

    private void initField() {
        mButton_Send.setOnClickListener(this);
        mEditText_Text.setOnFocusChangeListener(this);
        // Used by onFocusChange, which can only fire after the focus listener registered just
        // above, so the manager is set before first use.
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void populateListView() {
        if (mListView != null) {
            mAdapter = new ConversationItemAdapter(mContext);
            // Loading must come before sorting so the sort covers every loaded item; the adapter
            // is attached to the list last.
            populateListFromDb();
            sortList();
            mListView.setAdapter(mAdapter);
        }
    }

    private void populateListFromDb() {
        // Acts only after populateListView has created the adapter.
        if (this.mAdapter != null) {
            this.mConversations = new ArrayList<Conversation>();
            try {
                // An IOException from either load skips the loop: if announcements load but
                // feedback fails, the announcements stay in mConversations but none reach the
                // adapter.
                this.mConversations.addAll(Announce.load(this.mContext));
                this.mConversations.addAll(Feedback.load(this.mContext));
                for (int i = 0; i < mConversations.size(); i++) {
                    this.mAdapter.add(this.mConversations.get(i));
                }
                Logg.i("Feedback Conversatoin Count: " + this.mConversations.size());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void sortList(){
        Comparator<Conversation> comp = new Comparator<Conversation>() {
            @Override
            public int compare(Conversation pLhs, Conversation pRhs) {
                // Sorts by timestamp in descending order, so the newest comes first; for example,
                // timestamps 200 and 100 return -1, which puts 200 ahead, and equal timestamps
                // return 0.
                return (pLhs.getTimestamp() > pRhs.getTimestamp() ? -1 : (pLhs.getTimestamp() < pRhs.getTimestamp() ? 1 : 0));

            }
        };
        if (this.mAdapter != null){
            this.mAdapter.sort(comp);
        }
    }

    private void initView(View pContentView) {
        mButton_Send = (LinearLayout) pContentView.findViewById(R.id.fragmnet_right_navigation_drawer_btn_send);
        mEditText_Text = (BaseEditText) pContentView.findViewById(R.id.fragmnet_right_navigation_drawer_et_text);
        mListView = (ListView) pContentView.findViewById(R.id.fragment_right_navigation_drawer_list);
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void openDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
            // Resets the unread feedback count only when the drawer actually opens, not when setUp
            // has not yet run.
            Feedback.resetUnreadFeedbackCount(mContext);
        }
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
    }

    public void toggleDrawer() {
        // Before setUp, isDrawerOpen returns false and openDrawer does nothing, so a toggle has no
        // effect.
        if (!isDrawerOpen())
            openDrawer();
        else
            closeDrawer();
    }

    /**
     * Returns the host activity when it is a MainActivity and also toggles that activity's right
     * menu drawer; otherwise returns null without toggling.
     */
    public MainActivity getMainActivity() {
        MainActivity mainActivity = null;
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
            mainActivity.mRightMenuFragment.toggleDrawer();
        }
        return mainActivity;
    }

    public void setUp(int pFragmentId, DrawerLayout pDrawerLayout) {
        // Looks up the container in the activity's view tree, so this must be called while the
        // fragment is attached and after the activity's layout exists.
        mFragmentContainerView = getActivity().findViewById(pFragmentId);
        mDrawerLayout = pDrawerLayout;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fragmnet_right_navigation_drawer_btn_send) {
            sendFeedback(mEditText_Text);
        }
    }

    /**
     * The text is read when the category dialog is dismissed, not when send is tapped, so edits
     * made while the dialog is open are sent.
     */
    private void sendFeedback(final EditText editTextMessage) {
        FeedbackCategotyDialog dialog = new FeedbackCategotyDialog(getActivity());
        dialog.setOnDismissListener(new OnCategoryDialogDismissListener() {
            @Override
            public void onDismiss(FeedbackCategory pParamFeedbackCategory) {
                final String feedbacktext = editTextMessage.getText().toString();
                // Shadows the outer category dialog; this progress dialog is dismissed in both
                // onSuccess and onError.
                final ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.show();
                Feedback.send(mContext, feedbacktext, Feedback.TYPE_USER, pParamFeedbackCategory, new FeedbackSendListener() {
                    @Override
                    public void onSuccess() {
                        // getActivity() is null once the user has left the screen; the message is
                        // still stored.
                        if (getActivity() != null)
                            ToastView.makeText(getActivity(), R.string.toast_send_message_succesed, ToastView.STYLE_CONFIRM).Show();
                        editTextMessage.setText("");
                        Feedback pushedFeedback = new Feedback();
                        pushedFeedback.setText(feedbacktext);
                        // Stored in seconds since the epoch; this is the value the comparator
                        // orders by.
                        pushedFeedback.setTimestamp(System.currentTimeMillis() / 1000L);
                        try {
                            // A storage failure is only printed; the message still appears in the
                            // list for this session.
                            Feedback.insert(mContext, pushedFeedback);
                        } catch (IOException pE) {
                            pE.printStackTrace();
                        }
                        // Put at index 0 instead of re-sorting, which keeps the newest-first order
                        // as long as no listed item has a later timestamp.
                        mAdapter.insert(pushedFeedback , 0);
                        mListView.smoothScrollToPosition(0);

                        if (getActivity() != null)
                            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable pT) {
                        if (getActivity() != null)
                            ToastView.makeText(getActivity(), R.string.toast_error_send_message, ToastView.STYLE_ALERT).Show();
                        dialog.dismiss();
                    }
                });

            }
        });
        dialog.show();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (v.getId() == R.id.fragmnet_right_navigation_drawer_et_text) {
            if (hasFocus) {
                // Shows the keyboard when the message field gains focus; when focus leaves, hides
                // it using the field's window token.
                mInputMethodManager.showSoftInput(v, 0);
            } else {
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }


}
