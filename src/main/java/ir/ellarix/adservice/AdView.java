/*
 * Shows one weighted ad in a RelativeLayout, chosen by the view's position in a list. Construction
 * inflates the layout, then downloadAds either reuses the place's ad list from static per-place
 * caches kept for two hours or loads it through Ad.load and rebuilds the timeline. buildTimeLine
 * turns ad weights into a map from slot number to ad, and showAd and handleAdClick both pick slot
 * mLocationInList modulo the total weight. showAd applies the ad's colour, pattern and image, and
 * fills an inner container for "adad" ads. Clicking the image opens a dialer, mail composer or
 * browser according to the URI type.
 */
package ir.ellarix.adservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ir.ellarix.adservice.listener.AdListGotListener;
import ir.ellarix.adservice.listener.ImageGotListener;
import ir.ellarix.util.CacheUtil;
import ir.ellarix.util.Logg;
import ir.ellarix.util.SizeUtil;
import ir.ellarix.util.listener.BitmapGotListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class AdView extends RelativeLayout implements View.OnClickListener {
	private static final int ADAD_CACHE_COUNT = 3;
	/**
	 * 60 * 60 * 1000 * 2 is 7,200,000 ms; a place's list loaded longer ago than this is fetched
	 * again.
	 */
	private static final long MAX_MEMORY_CACHE = 60 * 60 * 1000 * 2;// 2 hours
	private static boolean ADAD_CACHING = true;
	/**
	 * These maps are static and keyed by place id, so every AdView for the same place shares one
	 * loaded list, load time, timeline and total weight.
	 */
	private static HashMap<String, Long> mAdMapLifeTime = new HashMap<String, Long>();
	private static HashMap<String, ArrayList<Ad>> mAdMap = new HashMap<String, ArrayList<Ad>>();
	private static HashMap<String, HashMap<Integer, Ad>> mAdsTimeline = new HashMap<String, HashMap<Integer, Ad>>();
	private static HashMap<String, Integer> mAdTimelineCilling = new HashMap<String, Integer>();
	private static ArrayList<View> mAdadCache = new ArrayList<View>();
	private RelativeLayout mRlAdContainer;
	private RelativeLayout mRlAdadContainer;
	private ImageView mImgView;
	private Context mContext;
	private String mPlaceId;

	private int mWidth = 0;
	private int mHeight = 0;
	private boolean mIsAdShow = false;
	private SizeUtil sizeUtil;
	ArrayList<View> adViews = new ArrayList<View>();

	/**
	 * XML constructors read the place id and caching flag from attributes, then use the
	 * ad_block_height dimension and the full screen width as the ad size.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		extractAttributeSets(attrs);
		setDefaultSize();
		construct();
	}

	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		extractAttributeSets(attrs);
		setDefaultSize();
		construct();
	}

	/**
	 * Skips the attribute checks and takes the size and list position directly.
	 */
	public AdView(Context context, String placeId, int location, int width, int height) {
		super(context);
		mContext = context;
		mPlaceId = placeId;
		mHeight = height;
		mWidth = width;
		mLocationInList = location;
		construct();
	}

	public void extractAttributeSets(AttributeSet attrs) {
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			String attName = attrs.getAttributeName(i);
			if (attName.equals("ad_place_id")) {
				mPlaceId = attrs.getAttributeValue(i);
			}
			if (attName.equals("adad_caching")) {
				// ADAD_CACHING is static, so this attribute on any one view switches caching for
				// every view.
				ADAD_CACHING = attrs.getAttributeValue(i).equals("cache");
			}
		}
		// A place id is required and must be exactly 40 characters long, otherwise construction
		// throws.
		if (mPlaceId == null)
			throw new IllegalArgumentException("ad_place_id  should contains ad place id");
		if (mPlaceId.length() != 40)
			throw new IllegalArgumentException("ad_place_id   is not a valid ad place id");
	}

	private void setDefaultSize() {
		sizeUtil = SizeUtil.getInstance(mContext);
		mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.ad_block_height);
		mWidth = sizeUtil.getScreenWidth();
	}

	private void construct() {
		initViews();
		mImgView.setOnClickListener(this);
		downloadAds();
	}

	private void initViews() {
		// With this as root, inflate attaches the layout and returns this view, so hiding
		// mRlAdContainer hides the whole AdView until an ad is ready.
		mRlAdContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.ad_layout, this);
		mRlAdadContainer = (RelativeLayout) mRlAdContainer.findViewById(R.id.ad_Layout_adad_adContainer);
		mImgView = (ImageView) mRlAdContainer.findViewById(R.id.ad_ellarix);
		mRlAdContainer.setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		if (mImgView.getId() == v.getId()) {
			handleAdClick();
		}
	}

	private void handleAdClick() {
		// Picks the same slot as showAd, so the timeline must already be built for this place id.
		int cilling = mAdTimelineCilling.get(mPlaceId);
		Ad ad = mAdsTimeline.get(mPlaceId).get(mLocationInList % cilling);
		if (ad != null) {
			AdUri uri = ad.getDefaultUri();
			if (uri != null) {
				if (uri.getType() == AdUri.UriType.ADAD) {
					// When the default URI is of type ADAD, the click uses the last other URI
					// whose id differs from it; if there is none, nothing happens.
					AdUri ourServiceAd = null;
					for (AdUri tmpUri : ad.getAdUris()) {
						if (tmpUri.getId() != uri.getId())
							ourServiceAd = tmpUri;
					}
					if (ourServiceAd != null)
						runUriAction(ad, ourServiceAd);
				} else {
					runUriAction(ad, uri);
				}
			}
		}
	}

	private void runUriAction(Ad ad, AdUri uri) {
		switch (uri.getType()) {
		case TELEPHONE:
			Intent phone = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", uri.getUri(), null));
			mContext.startActivity(Intent.createChooser(phone, mContext.getResources().getString(R.string.telephone)));
			break;
		case EMAIL:
			Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", uri.getUri(), null));
			mContext.startActivity(Intent.createChooser(email, mContext.getResources().getString(R.string.email)));
			break;
		case WEBSITE:
			// The ad's pid is appended as a query parameter, so a URI ending in /offer with pid 7
			// becomes /offer?pid=7.
			String url = uri.getUri() + "?pid=" + ad.getPid();
			Intent intentWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			mContext.startActivity(intentWebsite);
			break;
		default:
			break;
		}
	}

	private synchronized void downloadAds() {
		// The cached list is reused only when both the list and its load time exist and less than
		// two hours have passed; otherwise a successful load stores the list, stamps the time and
		// rebuilds the timeline before showing.
		if (mAdMap.containsKey(mPlaceId) && mAdMapLifeTime.containsKey(mPlaceId)
				&& ((mAdMapLifeTime.get(mPlaceId) + MAX_MEMORY_CACHE) > System.currentTimeMillis())) {
			showAd();
		} else {
			Ad.load(mContext, mPlaceId, new AdListGotListener() {
				@Override
				public void onSuccess(ArrayList<Ad> adList) {
					mAdMap.put(mPlaceId, adList);
					mAdMapLifeTime.put(mPlaceId, System.currentTimeMillis());
					buildTimeLine();
					showAd();
				}

				@Override
				public void onError(Throwable t) {
					Logg.printStackTrace(t);
				}
			});
		}
	}

	/**
	 * Defaults to -1; showAd reads it only when downloadAds runs and handleAdClick reads it at
	 * click time, so changing it later does not redraw the ad.
	 */
	int mLocationInList = -1;

	public void locationInList(int location) {
		this.mLocationInList = location;
	}

	/**
	 * Each ad is stored at the slot one below the running weight total: weights 2 and 3 put the
	 * first ad at slot 1 and the second at slot 4 with a ceiling of 5, leaving slots 0, 2 and 3
	 * empty, which hide the view when chosen.
	 */
	public void buildTimeLine() {
		HashMap<Integer, Ad> timeline = new HashMap<Integer, Ad>();
		int i = 0, k = 0;
		if (mAdMap.get(mPlaceId).size() == 0)
			return;
		else {
			for (k = 0; k < mAdMap.get(mPlaceId).size(); k++) {
				i += mAdMap.get(mPlaceId).get(k).getWeight();
				timeline.put(i - 1, mAdMap.get(mPlaceId).get(k));
				Logg.i("zczczc" + mPlaceId + "  i  " + i + "     k " + k + "  weight " + mAdMap.get(mPlaceId).get(k).getWeight());
			}
		}
		mAdTimelineCilling.put(mPlaceId, i);
		mAdsTimeline.put(mPlaceId, timeline);

		// Only logs each slot's ad title, or "null" for empty slots.
		for (int w = 0; w < i; w++) {
			Ad ad = timeline.get(w);
			String title = ad == null ? "null" : ad.getTitle();
			Logg.i("zczczc " + mPlaceId + "  TimeLine  " + w + "  " + title);
		}

	}

	public boolean isAdShow() {
		return mIsAdShow;
	}

	private void showAd() {
		if (mAdMap.get(mPlaceId).size() == 0)
			return;
		else {
			int cilling = mAdTimelineCilling.get(mPlaceId);
			// With the default position -1, -1 % 5 is -1, which has no entry, so the view is
			// hidden; position 6 gives slot 1, the first ad in the example above.
			Ad ad = mAdsTimeline.get(mPlaceId).get(mLocationInList % cilling);
			if (ad == null) {
				mRlAdContainer.setVisibility(GONE);
				mIsAdShow = false;
			} else {
				// Only ads whose dead time has not passed are shown, styled and loaded.
				mIsAdShow = ad.getDeadTime() >= System.currentTimeMillis();
				if (mIsAdShow) {
					setAdBackgroundColor(ad.getBackcolor());
					downloadAdBackgroundPattern(ad);
					AdUri aduri = ad.getDefaultUri();
					boolean isAdadVisible = false;
					if (aduri != null)
						isAdadVisible = aduri.getUri().equals("adad");

					changeAdadLayoutHeight(isAdadVisible);
					downloadAdImage(ad);
					if (isAdadVisible) {
						SizeUtil sizeUtil = SizeUtil.getInstance(mContext);
						// The image is set to 320 by 40 dp whenever the inner container is in use.
						int w = (int) sizeUtil.getPxFromDp(320);
						int h = (int) sizeUtil.getPxFromDp(40);
						LayoutParams layoutParams = (LayoutParams) mImgView.getLayoutParams();
						layoutParams.height = h;
						layoutParams.width = w;
						mImgView.setLayoutParams(layoutParams);
					}
				}
			}
		}
	}

	private void downloadAdImage(Ad ad) {
		AdMedia admedia = ad.getDefaultMedia();
		if (admedia != null) {
			// The container becomes visible only once the image arrives; a failed download just
			// logs and leaves visibility as it was.
			admedia.download(mContext, mWidth, mHeight, new ImageGotListener() {
				@Override
				public void onSuccess(Bitmap bmp) {
					mImgView.setImageBitmap(bmp);
					mRlAdContainer.setVisibility(VISIBLE);
				}

				@Override
				public void onError(Throwable t) {
					Logg.printStackTrace(t);
				}
			});
		}
	}

	private void changeAdadLayoutHeight(boolean isAdadVisible) {
		Logg.i("setAdadVisible   " + isAdadVisible);
		if (isAdadVisible) {
			// Height 0 collapses the inner container rather than hiding it.
			mRlAdadContainer.getLayoutParams().height = mHeight;
			mRlAdContainer.setVisibility(VISIBLE);
			setAdadView();
		} else {
			mRlAdadContainer.getLayoutParams().height = 0;
		}
	}

	private void setAdadView() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// Once three views are cached and caching is on, a random one of them is moved from its
		// current parent into this view; before that each call inflates a new view and, when
		// caching, adds it, so the cache stops growing at three.
		if (mAdadCache.size() >= ADAD_CACHE_COUNT && ADAD_CACHING) {
			Random rnd = new Random();
			RelativeLayout tmpAdad = (RelativeLayout) mAdadCache.get(rnd.nextInt(ADAD_CACHE_COUNT));
			((RelativeLayout) tmpAdad.getParent()).removeView(tmpAdad);
			mRlAdadContainer.addView(tmpAdad, params);
			return;
		} else {
			RelativeLayout tmpAdad = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.adad_layout, null);
			mRlAdadContainer.addView(tmpAdad, params);
			if (ADAD_CACHING)
				mAdadCache.add(tmpAdad);
		}
	}

	private void setAdBackgroundColor(int background_color) {
		mRlAdContainer.setBackgroundColor(background_color);
	}

	private void downloadAdBackgroundPattern(Ad ad) {
		// Without a background image only the solid colour set just before stays.
		if (ad.getBackImage() != null) {
			CacheUtil cacheUtil = CacheUtil.getInstance(mContext);
			cacheUtil.GET_BITMAP(ad.getBackImage(), new BitmapGotListener() {
				@Override
				public void onSuccess(Bitmap bitmap, String url) {
					if (bitmap != null)
						setAdBackgroundPattern(bitmap);
				}
			});
		}
	}

	private void setAdBackgroundPattern(Bitmap bitmap) {
		Logg.i("ad back pattern   " + bitmap.getHeight());
		BitmapDrawable bitmepDrawable = new BitmapDrawable(getResources(), bitmap);
		// The pattern repeats in both directions to fill the container and replaces the solid
		// colour.
		bitmepDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		mRlAdContainer.setBackgroundDrawable(bitmepDrawable);
	}
}
