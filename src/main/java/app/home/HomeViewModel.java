/*
 * ViewModel whose single LiveData string is set to a fixed text as soon as the model is built.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {

    public MutableLiveData<String> text;

    public HomeViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is home fragment");
    }

}
