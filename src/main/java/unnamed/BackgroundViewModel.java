/*
 * Fetches the background catalogue and reports the outcome through two LiveData streams: one holds
 * the parsed body and the other an error message. setBaseUrl must run before load, because load
 * calls through the ApiService that setBaseUrl builds. The Retrofit callback uses postValue rather
 * than setValue, so it can publish from any thread.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.Background_fpm;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Loads the template server's background catalogue; a failed call publishes its message as the error. */
public class BackgroundViewModel extends ViewModel {
    private ApiService apiService;
    private final MutableLiveData<Background_fpm> backgrounds = new MutableLiveData<>();
    private final MutableLiveData<String> error = new MutableLiveData<>();

    public void setBaseUrl(String baseUrl) {
        apiService = ApiService.create(baseUrl);
    }

    /**
     * The call runs asynchronously. A response that is not a 2xx code posts its HTTP status
     * message to error and discards the body.
     */
    public void load() {
        apiService.getBackgrounds().enqueue(new Callback<Background_fpm>() {
            @Override
            public void onResponse(Call<Background_fpm> call, Response<Background_fpm> response) {
                if (response.isSuccessful()) {
                    backgrounds.postValue(response.body());
                } else {
                    error.postValue(response.message());
                }
            }

            @Override
            public void onFailure(Call<Background_fpm> call, Throwable t) {
                // String.valueOf turns a null message into the text "null", so error receives a
                // string rather than null.
                error.postValue(String.valueOf(t.getMessage()));
            }
        });
    }

    public LiveData<Background_fpm> getBackgroundLiveData() {
        return backgrounds;
    }

    public LiveData<String> getErrorLiveData() {
        return error;
    }
}
