/*
 * Shows one promoted app as a single page. onCreate copies the title, text, url and image strings
 * from the argument bundle into fields. onCreateView inflates the layout, fills in the title and
 * text, and asks the cache utility for the image bitmap through a listener. The basket image and
 * basket label both open the url when tapped.
 */
package co.ralrarex.hamsafar.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.ralrarex.hamsafar.R;
import co.ralrarex.hamsafar.base.BaseFragment;

import ir.ellarix.ui.FontUtil;
import ir.ellarix.util.CacheUtil;
import ir.ellarix.util.listener.BitmapGotListener;

public class OtherAppFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The empty defaults stay only when no argument bundle is set; a bundle that lacks one of
     * these keys leaves that field null.
     */
    private String text = "", title = "" , url = "" , image = "";

    /**
     * Taken from the host activity in onCreate; initViews reads resources through it, so onCreate
     * must have run first.
     */
    private Context mContext;

    private View view;

    private ImageView mImgBasket,mImgLogo;
    private TextView mTvBasket,mTvText,mTvTitle;

    private CacheUtil cacheUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        cacheUtil = CacheUtil.getInstance(mContext);
        Bundle bundle = getArguments();
        if(bundle != null){
            title = bundle.getString("title");
            text = bundle.getString("text");
            url = bundle.getString("url");
            image = bundle.getString("image");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied. The view
        // must be assigned before initViews runs, because initViews looks up children in it.
        view = inflater.inflate(R.layout.fragment_otherapps, null);
        initViews();
        mTvTitle.setText(title);
        mTvText.setText(text);
        // The bitmap may arrive after this method returns; a null bitmap leaves the logo as the
        // layout defines it.
        cacheUtil.GET_BITMAP(image, new BitmapGotListener() {
            @Override
            public void onSuccess(Bitmap bitmap, String url) {
                if(bitmap != null){
                    mImgLogo.setImageBitmap(bitmap);
                }
            }
        });
        mTvBasket.setOnClickListener(this);
        mImgBasket.setOnClickListener(this);
        return view;
    }

    /**
     * Finds the five child views, applies the shared default typeface to the three text views and
     * makes the text view's background transparent.
     */
    private void initViews(){
        mImgBasket = (ImageView) view.findViewById(R.id.fragment_otherapss_img_basket);
        mImgLogo = (ImageView) view.findViewById(R.id.fragment_otherapss_img_logo);
        mTvText = (TextView) view.findViewById(R.id.fragment_otherapss_tv_text);
        mTvBasket = (TextView) view.findViewById(R.id.fragment_otherapss_tv_basket);
        mTvTitle = (TextView) view.findViewById(R.id.fragment_otherapss_tv_title);
        Typeface t = FontUtil.getInstance().getDefaultFont();
        mTvBasket.setTypeface(t);
        mTvTitle.setTypeface(t);
        mTvText.setTypeface(t);
        mTvText.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_otherapss_img_basket:
            case R.id.fragment_otherapss_tv_basket:
                // Opens the url through a chooser with an empty title; the image and the label
                // both reach this line.
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), ""));
                break;
        }
    }
}
