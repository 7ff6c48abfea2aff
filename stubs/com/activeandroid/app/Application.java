// Stand-in for ActiveAndroid's Application: opens the database named by the manifest's AA_DB_NAME
// meta-data and creates a table for each model class in its comma-separated AA_MODELS list.
package com.activeandroid.app;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Bundle meta;
        try {
            meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (meta == null) meta = new Bundle();
        List<Class<? extends Model>> models = new ArrayList<Class<? extends Model>>();
        // An empty or absent AA_MODELS gives no tables here, where ActiveAndroid scans the app's
        // classes for Model subclasses.
        for (String name : meta.getString("AA_MODELS", "").split(",")) {
            if (name.trim().isEmpty()) continue;
            try {
                models.add(Class.forName(name.trim()).asSubclass(Model.class));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("AA_MODELS names a missing class: " + name, e);
            }
        }
        ActiveAndroid.initialize(this, meta.getString("AA_DB_NAME", "Application.db"), models);
    }
}
