/*
 * Displays the home screen by inflating its layout, with no data loading and no listeners.
 */
package com.garvifen.androidcms.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvifen.androidcms.app.R;

public class HomeFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// No parent is given, so the container's layout params are ignored.
		View rootView = inflater.inflate(R.layout.fragment_home, null);
		return rootView;
	}
}
