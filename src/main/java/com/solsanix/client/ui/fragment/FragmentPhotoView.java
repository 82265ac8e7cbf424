/*
 * Shows one image, loaded by URL into a zoomable PhotoView. newInstance stores the URL in the
 * arguments, and onCreate reads it back and builds the display options. onCreateView looks up the
 * PhotoView, and onActivityCreated starts the load once that view exists.
 */
package com.solsanix.client.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanix.client.R;
import com.solsanix.client.util.image.UniversalImageLoader;
import com.solsanix.client.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class FragmentPhotoView extends Fragment {

	/**
	 * Used as the argument key by both newInstance and onCreate.
	 */
	public static final String BUNDLE_KEY_IMAGE_URL_STRING = "ImageUrl";

	private String imageUrl;
	private DisplayImageOptions displayOptions;

	private PhotoView photoView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments the URL is null, and the image loader then shows the splash drawable
		// set for an empty URI.
		imageUrl = (getArguments() != null) ? getArguments().getString(
				BUNDLE_KEY_IMAGE_URL_STRING) : null;

		// ImageScaleType.NONE decodes the image at full size, so PhotoView can zoom into the
		// original pixels; the splash drawable stands in while loading and after a failure.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.splash)
				.showImageForEmptyUri(R.drawable.splash)
				.showImageOnFail(R.drawable.splash)
				.imageScaleType(ImageScaleType.NONE)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mainimage_pager,
				container, false);
		photoView = (PhotoView) rootView.findViewById(R.id.image);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so photoView is already set when the load starts.
		UniversalImageLoader.imageLoader.displayImage(imageUrl,
				photoView, displayOptions);
	}
	
	public static FragmentPhotoView newInstance(String imageUrl){
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_KEY_IMAGE_URL_STRING, imageUrl);
		FragmentPhotoView photoView = new FragmentPhotoView();
		photoView.setArguments(bundle);
		return photoView;
	}
}
