/*
 * Shows a two-column grid of poster templates for one category and sends the user on to the
 * download, editor or premium screens. onCreateView creates the view model and wires the views,
 * then fetchLogos requests posters and observes the view model's LiveData. Each response goes to
 * populateAdapter, which takes the first category's posters; loadNextPage then feeds them to the
 * adapter ten at a time after a 1.5-second delay, and an endless-scroll listener asks for further
 * pages. Tapping a template stores it and runs startDownloadFlow, which checks premium state and
 * storage permissions. A rewarded-ad offer raised in onResume lets a non-premium user download the
 * last stored template after watching an ad.
 */
package unnamed;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.qintong.library.InsLoadingView;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Editing_Activity_FPM.EditingActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM.DownloadActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM.Premium_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Cat_Model_FPM.DataItem_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.LogoThumbFull_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.LogoWithList_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.R;

import java.util.ArrayList;
import java.util.List;

public class TemplateListFragment extends Fragment {
	public LogoViewModel viewModel;
	public GridLayoutManager gridLayoutManager;
	public ArrayList<LogoThumbFull_fpm> posterList = new ArrayList<>();
	/**
	 * True while a page is waiting in loadNextPage's delayed task; the scroll listener reads it
	 * through isLoading.
	 */
	public boolean isFetching = false;
	/**
	 * One-based page index; loadMoreItems raises it before each further page, and page 1 is the
	 * only page loaded without first removing a loading footer.
	 */
	public int currentPage = 1;
	/**
	 * Total number of ten-poster pages, recomputed by loadNextPage from posterList's size.
	 */
	public int pageCount = 10;
	/**
	 * Index in posterList of the next poster to hand to the adapter; populateAdapter resets it to
	 * 0 for each new response.
	 */
	public int loadedCount = 0;
	public String catId;
	/**
	 * Set once the final page has been added; the scroll listener reads it through isLastPage.
	 */
	public boolean reachedEnd = false;
	public RecyclerView recyclerView;
	public InsLoadingView loadingView;
	public TemplateAdapter templateAdapter;
	public View noInternetView;
	public LogoWithList_fpm logoListResponse;
	public View noDataView;
	public Button reconnectButton;
	public Button offlineButton;
	/**
	 * Category whose id fetchLogos requests; setSelectedItem replaces this default item.
	 */
	public DataItem_fpm selectedItem = new DataItem_fpm();
	public RewardedVideoAd rewardedVideoAd;
	/**
	 * Reset whenever an ad is requested and set in onRewarded; read when the ad closes to choose
	 * between downloading and a toast.
	 */
	public Boolean rewardEarned = false;
	/**
	 * Ids and thumbnail of the last tapped template; the reward path reads them again after the
	 * ad, because by then the tap's own arguments are gone.
	 */
	public int selectedPostId = 0;
	public int selectedCatId = 0;
	public String selectedThumbUrl;
	public int selectedIndex;

	/**
	 * Retries only when a network is available at the time of the click; otherwise the
	 * no-connection view stays as it is.
	 */
	private void onReconnectClick(View view) {
		if (NetworkUtils.isNetworkAvailable(requireContext())) {
			noInternetView.setVisibility(View.GONE);
			fetchLogos();
		}
	}

	/**
	 * Receives each value from the view model's posters LiveData; any exception thrown while
	 * filling the adapter is printed and not passed on.
	 */
	private void onLogoListLoaded(LogoWithList_fpm logoWithList_fpm) {
		try {
			this.logoListResponse = logoWithList_fpm;
			populateAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * On a view-model error, shows the no-data view and makes its offline button open the editor
	 * with a blank design.
	 */
	private void onErrorMessage(String message) {
		noDataView.setVisibility(View.VISIBLE);
		offlineButton.setOnClickListener(this::onPosterEditClick);
	}

	/**
	 * This handler and the two below differ only in which Dexter request they serve; each shows
	 * the same short toast.
	 */
	private void onPermissionError(DexterError dexterError) {
		Toast.makeText(requireContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
	}

	private void onPosterEditClick(View view) {
		// Masking with 0xFFFFFF drops the alpha byte of opaque white (0xFFFFFFFF), so hexCode
		// becomes "#FFFFFF".
		String hexCode = String.format("#%06X", (0xFFFFFF & Color.WHITE));
		Intent intent = new Intent(requireActivity(), EditingActivity_fpm.class);
		intent.putExtra("ratio", "1:1");
		intent.putExtra("saveSize", "1080:1440");
		intent.putExtra("loadUserFrame", true);
		intent.putExtra("profile", "");
		intent.putExtra("hex", hexCode);
		startActivity(intent);
	}

	private void onDownloadPermissionError(DexterError dexterError) {
		Toast.makeText(requireContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
	}

	private void onPremiumPermissionError(DexterError dexterError) {
		Toast.makeText(requireContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Closes the dialog before leaving for this app's system settings page.
	 */
	private void onGoToSettingsClicked(DialogInterface dialog, int which) {
		dialog.cancel();
		openAppSettings();
	}

	public void setSelectedItem(DataItem_fpm dataItem_fpm) {
		this.selectedItem = dataItem_fpm;
	}

	/**
	 * Does nothing unless the response holds at least one category, and uses only the first
	 * category's posters and id. A new, empty adapter replaces any earlier one, and loadNextPage
	 * then fills it from posterList.
	 */
	public final void populateAdapter() {
		if (logoListResponse != null && logoListResponse.getData() != null && logoListResponse.getData().size() > 0) {
			posterList = logoListResponse.getData().get(0).getPoster_list();
			catId = logoListResponse.getData().get(0).getCat_id();
			loadedCount = 0;
			templateAdapter = new TemplateAdapter(requireActivity(), new ArrayList<>(), catId);
			recyclerView.setAdapter(templateAdapter);
			loadNextPage();

			// loadMoreItems marks a fetch as running and advances currentPage before loading,
			// which is the state that isLoading and loadNextPage then read.
			recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {

				@Override
				public boolean isLastPage() {
					return reachedEnd;
				}

				@Override
				public boolean isLoading() {
					return isFetching;
				}

				@Override
				public void loadMoreItems() {
					isFetching = true;
					currentPage++;
					loadNextPage();
				}
			});

			// Stores the tapped template in the fields before starting the download flow, so the
			// reward path can reuse it later.
			templateAdapter.setTemplateClickListener(new TemplateClickListener() {
				@Override
				public void onTemplateClick(int position, int post_id, int cat_id, String thumb_name) {
					selectedIndex = position;
					selectedPostId = post_id;
					selectedCatId = cat_id;
					selectedThumbUrl = thumb_name;

					startDownloadFlow(position,post_id,cat_id,thumb_name);

				}
			});
		}
	}

	/**
	 * Shown when a storage permission is permanently denied, since the system will no longer
	 * prompt for it; the only route left is the app's settings page.
	 */
	public final void showPermissionSettingsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
		builder.setTitle("Need Permissions");
		builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
		builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> onGoToSettingsClicked(dialog, which));
		builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
		builder.show();
	}


	/**
	 * Only non-premium users whose showreward preference is true get the reward offer on resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!My_Pref.isPremium()) {
			if (My_Pref.showreward()) {
				My_Pref.getrewad(false);

				showRewardDialog();
			}
		}

	}

	// Rounds up whenever there is a fractional part.
	public int pageCountFor(double d) {
		// For 23 posters, 2.3 has a fraction of 0.3, so 3 is returned; 20 posters give exactly
		// 2.0, so 2 is returned.
		if (Math.abs(d - Math.floor(d)) > 0.0d) {
			return ((int) d) + 1;
		}
		return (int) d;
	}

	public final void initViews(View view) {
		ImageView backButton = view.findViewById(R.id.btnBack_id);
		noInternetView = view.findViewById(R.id.noInternetConnected_id);
		recyclerView = view.findViewById(R.id.recyclerww_id);
		noDataView = view.findViewById(R.id.noData_id);
		offlineButton = view.findViewById(R.id.btn_offline_id);
		reconnectButton = view.findViewById(R.id.btn_reconnect);
		loadingView = view.findViewById(R.id.loading_view_id);
		// Two columns, where view type 0 fills one column and type 1 fills the whole row.
		// getSpanSize reads templateAdapter, so an adapter must exist before the grid lays out any
		// items.
		gridLayoutManager = new GridLayoutManager(requireActivity(), 2);
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int viewType = templateAdapter.getItemViewType(position);
				if (viewType == 0) {
					return 1;
				}
				if (viewType != 1) {
					return -1;
				}
				return 2;
			}
		});
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setHasFixedSize(true);
		reconnectButton.setOnClickListener(this::onReconnectClick);
	}

	/**
	 * Shows the loading view and asks the view model for page "0" of the selected category. The
	 * observers are tied to the view lifecycle, so callbacks stop when the view is destroyed.
	 */
	public final void fetchLogos() {
		loadingView.setVisibility(View.VISIBLE);
		try {
			// An id that is not a number skips the request, but the observers below are still
			// attached.
			viewModel.fetchPosters(Integer.parseInt(selectedItem.getCatId()), "0");
		} catch (NumberFormatException ignored) {

		}
		viewModel.getPosters().observe(getViewLifecycleOwner(), this::onLogoListLoaded);
		viewModel.getErrorMessage().observe(getViewLifecycleOwner(), this::onErrorMessage);
	}

	/**
	 * Each call goes on from loadedCount, so every page takes the next ten posters of posterList.
	 */
	public final void loadNextPage() {
		final ArrayList<LogoThumbFull_fpm> page = new ArrayList<>();
		// Counts pages over the whole list, for example 23 posters give 3 pages.
		pageCount = pageCountFor(posterList.size() / 10.0d);
		// Defers adding the page by 1500 ms on the calling thread's looper; the fields it reads
		// are the ones current when the task runs.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Takes up to ten posters and stops adding once loadedCount reaches the end, so 23
				// posters give pages of 10, 10 and 3.
				for (int j = 0; j < 10; j++) {
					if (loadedCount < posterList.size()) {
						page.add(posterList.get(loadedCount));
						loadedCount++;
					}
				}
				try {
					// Every page after the first removes the footer that the previous call added.
					if (currentPage != 1) {
						templateAdapter.removeLoadingFooter();
					}
					templateAdapter.addAll(page);
					templateAdapter.notifyDataSetChanged();
					loadingView.setVisibility(View.GONE);
				} catch (Exception ignored) {
				}
				loadingView.setVisibility(View.GONE);
				// With pageCount 3, pages 1 and 2 add a loading footer for further scrolling, and
				// page 3 sets reachedEnd instead.
				if (currentPage < pageCount) {
					try {
						templateAdapter.addLoadingFooter();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					reachedEnd = true;
				}
				// Cleared last, so the listener can ask for the next page only once this page is
				// in the adapter.
				isFetching = false;
			}
		}, 1500);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View view = layoutInflater.inflate(R.layout.lay_fragment_my_template, viewGroup, false);
		recyclerView = view.findViewById(R.id.recyclerww_id);
		// The base URL is set before fetchLogos, which is the first call to request posters.
		viewModel = new ViewModelProvider(this).get(LogoViewModel.class);
		viewModel.setBaseUrl(My_Pref.getBaseurl());
		new AdInitializer(requireContext());
		// initViews must run before fetchLogos, which shows loadingView and needs the views it
		// finds.
		initViews(view);
		fetchLogos();
		return view;
	}

	/**
	 * Uses the rewarded ad unit id from My_Pref; showRewardedAd creates rewardedVideoAd and
	 * attaches its listener before calling this.
	 */
	public final void loadRewardAd() {
		rewardedVideoAd.loadAd(My_Pref.getGoogle_rewarded(), new AdRequest.Builder().build());
	}

	/**
	 * Reward path: requests both storage permissions and, once they are granted, opens the
	 * download screen for the stored selection; a permanent denial opens the settings dialog.
	 */
	public final void requestStoragePermissionsAndDownload() {
		Dexter.withActivity(requireActivity())
				.withPermissions(
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				).withListener(new MultiplePermissionsListener() {
			@Override
			public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
				token.continuePermissionRequest();
			}

			@Override
			public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
				if (multiplePermissionsReport.areAllPermissionsGranted()) {
					// Opens nothing if no template has been tapped yet, since the ids are still 0.
					if (selectedCatId != 0 && selectedPostId != 0 && selectedThumbUrl != null) {
						Intent intent = new Intent(requireActivity(), DownloadActivity_fpm.class);
						intent.putExtra("cat_id", selectedCatId);
						intent.putExtra("post_id", selectedPostId);
						intent.putExtra("thumbUrl", selectedThumbUrl);
						startActivity(intent);
					}
				}
				if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
					showPermissionSettingsDialog();
				}
			}
		}).withErrorListener(dexterError -> onPermissionError(dexterError)).onSameThread().check();
	}

	public final void openAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
		intent.setData(uri);
		startActivityForResult(intent, 101);
	}

	/**
	 * Non-premium users may download only templates whose position is below My_Pref's premium
	 * threshold. With a threshold of 6, positions 0–5 go to the permission check and position 6
	 * opens the premium screen. Premium users always go to the same permission check, which opens
	 * the download screen once both permissions are granted.
	 */
	public void startDownloadFlow(int position, int post_id, int cat_id, String thumb_name) {
		if (!My_Pref.isPremium()) {
			if (position < My_Pref.getPremiumafter()) {
				Dexter.withActivity(requireActivity())
						.withPermissions(
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE
						).withListener(new MultiplePermissionsListener() {
					@Override
					public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
						token.continuePermissionRequest();
					}

					@Override
					public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
						if (multiplePermissionsReport.areAllPermissionsGranted()) {

							Intent intent = new Intent(requireActivity(), DownloadActivity_fpm.class);
							intent.putExtra("cat_id", cat_id);
							intent.putExtra("post_id", post_id);
							intent.putExtra("thumbUrl", thumb_name);
							startActivity(intent);

						}
						if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
							showPermissionSettingsDialog();
						}
					}
				}).withErrorListener(dexterError -> onDownloadPermissionError(dexterError)).onSameThread().check();
			} else {
				startActivity(new Intent(requireActivity(), Premium_fpm.class));
			}
		} else {

			Dexter.withActivity(requireActivity())
					.withPermissions(
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE
					).withListener(new MultiplePermissionsListener() {
				@Override
				public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
					token.continuePermissionRequest();
				}

				@Override
				public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
					if (multiplePermissionsReport.areAllPermissionsGranted()) {

						Intent intent = new Intent(requireActivity(), DownloadActivity_fpm.class);
						intent.putExtra("cat_id", cat_id);
						intent.putExtra("post_id", post_id);
						intent.putExtra("thumbUrl", thumb_name);
						startActivity(intent);

					}
					if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
						showPermissionSettingsDialog();
					}
				}
			}).withErrorListener(dexterError -> onPremiumPermissionError(dexterError)).onSameThread().check();
		}

	}

	/**
	 * Offers a one-time unlock by watching an ad; only the positive button goes on, to
	 * showRewardedAd.
	 */
	public final void showRewardDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		builder.setTitle("Use This Templates(One Time)");
		builder.setMessage("Use Premium Templates by watching Ads");
		builder.setCancelable(true);

		builder.setPositiveButton(
				"WATCH NOW",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						showRewardedAd();
					}
				});

		builder.setNegativeButton(
				"NO THANKS",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Shows a non-cancelable progress dialog while the ad loads, and each load outcome dismisses
	 * it, playing the ad on success or showing a toast on failure. rewardEarned is reset first, so
	 * only an onRewarded call during this ad leads to a download.
	 */
	public final void showRewardedAd() {
		rewardEarned = false;
		ProgressDialog progressDialog = new ProgressDialog(requireActivity());
		progressDialog.setMessage("Loading Ad...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(requireActivity());
		rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener() {
			@Override
			public void onRewardedVideoAdOpened() {
				Log.d("TAG", "QQQQQQ onRewardedVideoAdLoaded: ");
			}

			@Override
			public void onRewardedVideoAdClosed() {
				Log.d("TAG", "QQQQQQ onRewardedVideoAdLoaded: ");
				// Closing the ad downloads only if onRewarded fired before it; closing early earns
				// nothing and shows a toast.
				if (rewardEarned) {
					requestStoragePermissionsAndDownload();
				} else {
					Toast.makeText(requireActivity(), "You Didn't Recived Any Reward", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onRewardedVideoStarted() {
				Log.d("TAG", "QQQQQQ onRewardedVideoAdLoaded: ");
			}

			@Override
			public void onRewardedVideoAdLoaded() {
				Log.d("TAG", "QQQQQQ onRewardedVideoAdLoaded: ");
				progressDialog.dismiss();
				if (rewardedVideoAd.isLoaded()) {
					rewardedVideoAd.show();
				}
			}

			@Override
			public void onRewarded(RewardItem rewardItem) {
				Log.d("TAG", "QQQQQQ onRewardedVideoAdLoaded: ");
				rewardEarned = true;
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				Log.d("TAG", "QQQQQQ onRewardedVideoAdLoaded: erero" + errorCode);
				progressDialog.dismiss();
				Toast.makeText(requireActivity(), "Video not available", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
				Log.d("TAG", "QQQQQQ onRewardedVideoAdLoaded: ");
			}

			@Override
			public void onRewardedVideoCompleted() {
				Log.d("TAG", "QQQQQQ onRewardedVideoAdLoaded: ");
			}
		});
		loadRewardAd();
	}
}
