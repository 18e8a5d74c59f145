/*
 * Shows one category's wallpapers in a two-column list fetched from a server with a POST request.
 * newInstance packs the category into the arguments, onCreate reads it back, and onCreateView
 * builds the views, starts loading native ads and calls fetchImages. fetchImages parses the JSON
 * answer into ImageBean objects, sorts them by descending id and hands them to setupAdapter.
 * setupAdapter picks a grid or list adapter from a stored setting and opens the full-screen viewer
 * on tap. A loading indicator is shown for each fetch and closed when the answer or an error
 * arrives, and the retry button repeats the fetch.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.adapter.WallpaperGridAdapter;
import app.adapter.WallpaperListAdapter;

import app.model.CategoryBean;
import app.model.ImageBean;
import app.model.ImageRow;

import com.app.pubgwallpapers.R;
import com.app.pubgwallpapers.progress.LoadingIndicator;
import com.app.pubgwallpapers.ui.BaseActivity;
import com.app.pubgwallpapers.ui.FullScreenViewActivity;
import com.app.pubgwallpapers.utils.CommonUtils;
import com.app.pubgwallpapers.utils.PrefsStore;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumFragment extends Fragment implements NativeAdsManager.Listener {
    LoadingIndicator progressDialog;
    PrefsStore settings;
    WallpaperGridAdapter gridAdapter;
    WallpaperListAdapter listAdapter;
    RecyclerView recyclerView;
    TextView emptyView;
    /**
     * Set in onCreate from the arguments; getParams reads it for every request.
     */
    CategoryBean category;
    /**
     * Replaced by a new list on each fetchImages call and sorted by descending id before use; the
     * adapters and the viewer intent all get this same list.
     */
    ArrayList<ImageBean> images;
    ArrayList<ImageBean> rowImages;
    /**
     * Groups of 12 consecutive images built by setupAdapter; images past the last full group of 12
     * go in no row.
     */
    ArrayList<ImageRow> rows;
    ImageView retryButton;
    /**
     * Set on the first tap so quick repeated taps open the full-screen viewer only once; cleared
     * again in onResume() and onPause().
     */
    boolean itemClicked = false;
    /**
     * Created in onCreateView and given only to the grid adapter.
     */
    private NativeAdsManager adsManager;

    /**
     * The category and position go into the fragment's arguments, which the system keeps when it
     * recreates the fragment.
     */
    public static AlbumFragment newInstance(CategoryBean categoryBean, int fragmentPosition) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate().
        args.putSerializable("cBean", categoryBean);
        args.putInt("fragPos", fragmentPosition);
        fragment.setArguments(args);
        return fragment;

    }


    @Override
    public void onResume() {
        super.onResume();
        itemClicked = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        itemClicked = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        progressDialog = LoadingIndicator.create(getActivity());
        progressDialog.setStyle(LoadingIndicator.LoadingStyle.SPIN_INDETERMINATE);
        progressDialog.setDimAmount(.5f);
        progressDialog.setCancellable(false);
        settings = new PrefsStore(view.getContext());
        recyclerView = view.findViewById(R.id.rv_album);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        emptyView = view.findViewById(R.id.tv_noImgFound);
        LinearLayout noInternetLayout = view.findViewById(R.id.ll_noint);
        retryButton = view.findViewById(R.id.img_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchImages();
            }
        });
        // Asks the library for up to 9 native ads for the placement id kept in settings. The image
        // fetch below does not wait for them.
        adsManager = new NativeAdsManager(view.getContext(), settings.getNativeId(), 9);
        adsManager.loadAds();
        adsManager.setListener(this);
        // Runs after onCreate has set category, which getParams needs.
        fetchImages();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("fragPos");
            category = (CategoryBean) getArguments().getSerializable("cBean");
        }
    }

    /**
     * Called from onResponse once images holds the parsed, sorted list.
     */
    public void setupAdapter() {
        try {
            if (images.size() > 0) {
                // Splits the images into rows of 12
                rows = new ArrayList<>();
                int starIndex = 0;
                // Integer division drops any remainder. For example, 30 images give 2 rows
                // covering indices 0 to 23, and images 24 to 29 go in no row. Fewer than 12 images
                // give no rows.
                for (int i = 0; i < images.size() / 12; i++) {
                    ImageRow row = new ImageRow();
                    row.setStartIndex(starIndex);
                    rowImages = new ArrayList<>();
                    for (int j = 0; j < 12; j++) {
                        // Each row holds new ImageBean copies that carry only the thumb and full
                        // URLs, without the id.
                        ImageBean bean = new ImageBean();
                        bean.setThumbUrl(images.get(starIndex).getThumbUrl());
                        bean.setUrl(images.get(starIndex).getUrl());
                        rowImages.add(bean);
                        starIndex = starIndex + 1;
                    }
                    row.setImages(rowImages);
                    rows.add(row);
                }

                // A stored type of "f" selects the grid adapter, which also gets the ads manager.
                // Any other value selects the list adapter, which gets no ads.
                if (settings.getNType().equals("f")) {
                    gridAdapter = new WallpaperGridAdapter(getActivity(), images, adsManager);
                    gridAdapter.setOnItemClickListener(new WallpaperGridAdapter.GridItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (!itemClicked) {
                                itemClicked = true;
                                Intent intent1 = new Intent(getActivity(), FullScreenViewActivity.class);
                                intent1.putExtra("position", position);
                                // Sends the whole sorted list and the tapped position. This works
                                // as an extra because ImageBean is Serializable.
                                intent1.putExtra("array", images);
                                intent1.putExtra("from", "wall");
                                startActivity(intent1);
                                // Has to follow startActivity so that the custom transition
                                // applies to this launch.
                                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        }
                    });
                    recyclerView.setAdapter(gridAdapter);
                } else {
                    listAdapter = new WallpaperListAdapter(getActivity(), images);
                    listAdapter.setOnItemClickListener(new WallpaperListAdapter.ListItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (!itemClicked) {
                                itemClicked = true;
                                Intent intent1 = new Intent(getActivity(), FullScreenViewActivity.class);
                                intent1.putExtra("position", position);
                                intent1.putExtra("array", images);
                                intent1.putExtra("from", "wall");
                                startActivity(intent1);
                                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        }
                    });
                    recyclerView.setAdapter(listAdapter);
                }
            } else {
                // With an empty list, the empty-state text takes the place of the list.
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Each call shows the indicator, throws away the previous list and queues one POST on a newly
     * created request queue. Volley delivers the answer on the main thread, where the views are
     * updated.
     */
    public void fetchImages() {
        progressDialog.show();
        images = new ArrayList();
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        StringRequest request = new StringRequest(Request.Method.POST, CommonUtils.baseUrl + BaseActivity.apiPath, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a status of 1 counts as success; any other status, or none at all,
                    // shows the empty state.
                    if (jsonObject.optInt("status") == 1) {
                        // The answer gives one base URL for full images and one for thumbnails,
                        // and each file name in "img" is appended to both.
                        String url = jsonObject.optString("url");
                        String thumbUrl = jsonObject.optString("th_url");
                        // Stores the lock flag; a missing "lock" is stored as 0.
                        settings.setLocked(jsonObject.optInt("lock"));
                        // getJSONArray throws when "img" is missing, and the catch below turns
                        // that into the empty state.
                        JSONArray array = jsonObject.getJSONArray("img");
                        for (int i = 0; i < array.length(); i++) {
                            ImageBean bean = new ImageBean();

                            String imageId = array.optString(i);

                            // The file name without its extension is the image id
                            String id = imageId.split("\\.")[0];

                            // The part before the first dot must be a plain integer; anything else
                            // makes the whole answer malformed.
                            bean.setId(Integer.parseInt(id));

                            // Only spaces are encoded, as %20; every other character goes into the
                            // URL as it is.
                            bean.setUrl(url + array.optString(i).replace(" ", "%20"));
                            bean.setThumbUrl(thumbUrl + array.optString(i).replace(" ", "%20"));
                            images.add(bean);
                        }
                        // For example, ids 3, 10 and 7 end up in the order 10, 7, 3.
                        Collections.sort(images, new IdDescendingComparator());
                        if (images.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            setupAdapter();
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // setupAdapter closes it on success; the empty and malformed answers close it here.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error or timeout only the indicator closes. The views keep their
                // previous visibility, and the retry button can fetch again.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Rebuilt for every send; category must already be set by onCreate(), or getCategory is
                // called on null.
                HashMap<String, String> params = new HashMap<>();
                params.put("password", "YOUR_API_PASSWORD");
                params.put("package", AlbumFragment.this.getActivity().getPackageName());
                params.put("category", category.getCategory());
                params.put("cache", "22");
                return params;
            }
        };
        // Waits 6000 ms and then retries once. Volley adds the timeout times the multiplier of 1,
        // so the retry waits 12000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1));
        requestQueue.add(request);

    }

    /**
     * Left empty: nothing in this fragment reacts to ads finishing or failing to load.
     */
    @Override
    public void onAdsLoaded() {

    }

    @Override
    public void onAdError(AdError error) {

    }


    // Orders images by descending id
    class IdDescendingComparator implements Comparator<ImageBean> {
        @Override
        public int compare(ImageBean o1, ImageBean o2) {
            // Compares rather than subtracting, so ids of opposite sign that lie far apart cannot
            // overflow the result.
            if (o1.getId() > o2.getId()) {
                return -1;
            } else if (o1.getId() < o2.getId()) {
                return 1;
            }
            return 0;
        }
    }
}
