/*
 * Declares the update screen's view, presenter and model types. The presenter is asked to download
 * an update with a URL, a file path and a progress UI, and the view receives the resulting version
 * info or an error signal.
 */
package com.draromex.ui.update;

import android.content.Intent;

import com.zallelia.model.download.DownLoadUI;
import com.zallelia.model.pojo.VersionModelResponse;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

import org.jetbrains.annotations.Nullable;

public interface UpdateContract {
    interface View extends BaseView<Presenter>{

        Intent intent();

        /**
         * The argument is marked nullable, so implementations must handle a call that carries no
         * version data.
         */
        void updateInfo(@Nullable VersionModelResponse versionModelResponse);

        void updateError();
    }

    abstract class Presenter extends BasePresenter<View,Model>{

        /**
         * Package-private and abstract, so only presenter subclasses in this package can implement
         * or call it.
         */
        abstract void downloadUpdate(String downloadUrl, String filePath, DownLoadUI downLoadUI);
    }

    abstract class Model extends BaseModel<Presenter>{

        /**
         * Defaults to doing nothing; a model subclass has to override it for the download client
         * to be set up.
         */
        void initUpdateClient(String filePath, String url , DownLoadUI ui){

        };

    }
}
