/*
 * Hint dialog anchored to a given view. It positions its window from that view's on-screen bounds
 * and bobs an arrow image until the arrow is tapped or back is pressed.
 */
package co.ralrarex.hamsafar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.ralrarex.hamsafar.R;

public class HelpDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private View view;
	private ImageView mImgArrow;
	FrameLayout mContentContainer;

	public HelpDialog(Context context, View view) {
		super(context, R.style.ThemeDialog);
		mContext = context;
		this.view = view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_help);
		setCanceledOnTouchOutside(false);
		// Outside touches are ignored, but the back key still closes the dialog.
		setCancelable(true);
		initViews();
		configDialog();
		// The offsets are pixels: x stays at 1 while y moves from 1 to 20, reversing every 500 ms,
		// forever.
		TranslateAnimation tAnimation = new TranslateAnimation(1, 1, 1, 20);
		tAnimation.setRepeatMode(Animation.REVERSE);
		tAnimation.setRepeatCount(Animation.INFINITE);
		tAnimation.setDuration(500);
		mImgArrow.startAnimation(tAnimation);
		mImgArrow.setOnClickListener(this);
	}

	// Places the dialog window just above the target view
	private void configDialog() {
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
		int[] loc = new int[2];
		view.getLocationOnScreen(loc);
		int x = loc[0];
		int y = loc[1];
		
		// The net result is roughly x = left + width/4 and y = top - 1.5*height, using integer
		// division. For example, a view at (100, 400) sized 80x40 gives x = 120 and y = 340. The
		// view must already be laid out, or its location and size are zero.
		x = x+ view.getWidth()/2; 
		x = x- view.getWidth()/4;
		y = y- view.getHeight();
		y = y- view.getHeight()/2;
		layoutParams.x = x;
		layoutParams.y = y;
	}

	private void initViews() {
		mImgArrow = (ImageView) findViewById(R.id.dialog_help_img_arrow);
	}
	
	public static void show(Context context, View view) {
		new HelpDialog(context, view).show();
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
