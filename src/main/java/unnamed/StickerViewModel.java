/*
 * Fetches the sticker catalogue through ApiService and publishes it on LiveData. setBaseUrl must
 * run before fetchStickers, or apiService is still null and the call throws. A failed call is only
 * printed and an unsuccessful answer is ignored, so observers keep the last value.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.Advertise_fpm;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Loads the template server's sticker catalogue. */
public class StickerViewModel extends ViewModel {
    private ApiService apiService;
    private final MutableLiveData<Advertise_fpm.Sticker> stickers = new MutableLiveData<>();

    public void setBaseUrl(String baseUrl) {
        apiService = ApiService.create(baseUrl);
    }

    public void fetchStickers() {
        apiService.getStickers().enqueue(new Callback<Advertise_fpm.Sticker>() {
            @Override
            public void onResponse(Call<Advertise_fpm.Sticker> call, Response<Advertise_fpm.Sticker> response) {
                if (response.isSuccessful()) {
                    // postValue is used because the callback may run off the main thread; a
                    // successful answer can still carry a null body, which is posted as is.
                    stickers.postValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<Advertise_fpm.Sticker> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public LiveData<Advertise_fpm.Sticker> getStickerData() {
        return stickers;
    }
}
