/*
 * setBaseUrl must be called before either fetch, since apiService is null until then. Each fetch
 * enqueues a Retrofit call, and results are posted with postValue, so they may arrive on any
 * thread and observers see the latest value. Categories and posters each have their own LiveData,
 * and both share one error signal.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.Cat_Model_FPM.Response_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.LogoWithList_fpm;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the template categories and a category's posters from the template server; a failed call
 * or an unsuccessful answer publishes its message on the error signal.
 */
public class LogoViewModel extends ViewModel {
    /**
     * Replaced on each setBaseUrl call; later fetches use the newest base URL.
     */
    private ApiService apiService;
    private final MutableLiveData<Response_fpm> categories = new MutableLiveData<>();
    private final MutableLiveData<LogoWithList_fpm> posters = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public void setBaseUrl(String baseUrl) {
        apiService = ApiService.create(baseUrl);
    }

    public void fetchCategories() {
        apiService.getCategories().enqueue(new Callback<Response_fpm>() {
            @Override
            public void onResponse(Call<Response_fpm> call, Response<Response_fpm> response) {
                if (response.isSuccessful()) {
                    // A successful response may still have a null body, which is posted as is.
                    categories.postValue(response.body());
                } else {
                    errorMessage.postValue(response.message());
                }
            }

            @Override
            public void onFailure(Call<Response_fpm> call, Throwable t) {
                // String.valueOf turns a missing message into the text "null".
                errorMessage.postValue(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * catId and start are passed unchanged to the API.
     */
    public void fetchPosters(int catId, String start) {
        apiService.getPosters(catId, start).enqueue(new Callback<LogoWithList_fpm>() {
            @Override
            public void onResponse(Call<LogoWithList_fpm> call, Response<LogoWithList_fpm> response) {
                if (response.isSuccessful()) {
                    // Each result replaces the previous one. An observer wanting all results must
                    // keep them itself.
                    posters.postValue(response.body());
                } else {
                    errorMessage.postValue(response.message());
                }
            }

            @Override
            public void onFailure(Call<LogoWithList_fpm> call, Throwable t) {
                errorMessage.postValue(String.valueOf(t.getMessage()));
            }
        });
    }

    public LiveData<Response_fpm> getCategories() {
        return categories;
    }

    public LiveData<LogoWithList_fpm> getPosters() {
        return posters;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }
}
