/*
 * Wraps one template request. setBaseUrl builds the ApiService and must run before loadTemplate.
 * Each callback posts to one of the two LiveData. A new call clears neither, so observers keep the
 * last value until another arrives.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.LogoInfo_fpm;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one template's details from the template server; a failed call or an unsuccessful answer
 * publishes its message on the error signal.
 */
public class TemplateViewModel extends ViewModel {
    private ApiService apiService;
    private final MutableLiveData<LogoInfo_fpm> templateData = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public void setBaseUrl(String baseUrl) {
        apiService = ApiService.create(baseUrl);
    }

    public void loadTemplate(int catId, int postId) {
        apiService.getTemplate(catId, postId).enqueue(new Callback<LogoInfo_fpm>() {
            @Override
            public void onResponse(Call<LogoInfo_fpm> call, Response<LogoInfo_fpm> response) {
                if (response.isSuccessful()) {
                    // A successful answer may still carry a null body, which is posted as is.
                    templateData.postValue(response.body());
                } else {
                    errorMessage.postValue(response.message());
                }
            }

            @Override
            public void onFailure(Call<LogoInfo_fpm> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // posting null.
                errorMessage.postValue(String.valueOf(t.getMessage()));
            }
        });
    }

    public LiveData<LogoInfo_fpm> getTemplateData() {
        return templateData;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }
}
