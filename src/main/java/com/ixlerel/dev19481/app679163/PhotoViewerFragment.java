/*
 * One pager page shows a photo asset with its title and caption. Arguments carry the path, the
 * texts and the initial caption visibility, and setCaptionsVisible changes the visibility later.
 * The photo comes from PhotoSettings' cache at once or, on a miss, from a ThumbnailTask that sets
 * it while the view's tag still names the path. Visibility is held in a field that is saved across
 * recreation, and showCaptions applies it to the panel whenever a view exists.
 */
package com.ixlerel.dev19481.app679163;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a detail screen's pager: the photo, with its title and caption in a panel that
 * shows while captions are visible.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private PhotoSettings photoSettings;

    private boolean captionsVisible;

    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionsVisible, PhotoSettings photoSettings) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // This is set as a plain field, not an argument, so a fragment the system recreates has it
        // null and onCreate falls back to the shared instance.
        fragment.photoSettings = photoSettings;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state takes priority so that a visibility change made after creation survives
        // recreation. On first creation, the arguments' initial value is used instead.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        captionsVisible = state.getBoolean(CAPTIONS_VISIBLE);
        if (photoSettings == null) {
            photoSettings = PhotoSettings.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        String assetPath = getArguments().getString(ASSET_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // The tag marks which path this view is waiting for. ThumbnailTask sets its result only
        // while the tag still equals that path.
        photo.setTag(assetPath);
        BitmapDrawable drawable = photoSettings.loadDrawable(assetPath, new ThumbnailTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // The tag is cleared once the photo is set, matching what ThumbnailTask does after it
            // sets a decoded photo.
            photo.setTag(null);
        }
        registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(getArguments().getString(TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(getArguments().getString(CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        showCaptions();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes showCaptions a no-op until a new view is inflated, and the
        // old view is not kept.
        captionPanel = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
    }

    /**
     * Shows or hides the caption panel; with afterLayout, once the page's pending layout is done.
     * Before the page's view exists, the state is kept for when it is made.
     */
    public void setCaptionsVisible(boolean visible, boolean afterLayout) {
        captionsVisible = visible;
        final View page = getView();
        // captionsVisible is already stored at this point, so the showCaptions call in
        // onCreateView applies it when the view is made.
        if (page == null) {
            return;
        }
        // When a layout is pending, the change waits for the next global layout so the panel
        // updates after it. Otherwise it applies immediately.
        if (afterLayout && page.isLayoutRequested()) {
            page.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so it fires once, not on every later layout
                    // pass.
                    page.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    showCaptions();
                }
            });
        } else {
            showCaptions();
        }
    }

    private void showCaptions() {
        if (captionPanel != null) {
            captionPanel.setVisibility(captionsVisible ? View.VISIBLE : View.GONE);
        }
    }
}
