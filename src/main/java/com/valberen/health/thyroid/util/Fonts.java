/*
 * Loads the app's typefaces from bundled font assets through a static application context and
 * applies them to views. setContext must run before any getter, because every getter reads assets
 * through that context; Application.onCreate calls it. The bold and regular faces are kept in
 * public static fields after the first load, while the slab face is created again from its asset
 * on every call. Each getter falls back to Typeface.DEFAULT when loading yields null, and the slab
 * and bold getters also fall back when loading throws.
 */
package com.valberen.health.thyroid.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class Fonts {

    private static Context appContext = null;
    public static Typeface slabTypeface, boldTypeface, regularTypeface;

    public static void setContext(Context context){
        appContext = context;
    }

    public static Typeface getSlabTypeface(){
        try
        {
            slabTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/Museo_Slab_500.otf");
        } catch (Exception e) {
            e.printStackTrace();
            slabTypeface = Typeface.DEFAULT;
        }

        if(slabTypeface == null)
            slabTypeface = Typeface.DEFAULT;

        return slabTypeface;
    }

    public static Typeface getBoldTypeface(){
        try
        {
            if(boldTypeface == null)
                boldTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/Asap-Bold.otf");
        } catch (Exception e) {
            e.printStackTrace();
            boldTypeface = Typeface.DEFAULT;
        }

        if(boldTypeface == null)
            boldTypeface = Typeface.DEFAULT;

        return boldTypeface;
    }

    /**
     * Any TextView, and so EditText, CheckBox, RadioButton and Button too, takes the face in the
     * first check; a view that is not a TextView is left unchanged.
     */
    public static void applySlabTypeface(View view) {
        if(view instanceof TextView){
            TextView tv = (TextView) view;
            tv.setTypeface(getSlabTypeface());
        }

        if(view instanceof EditText){
            EditText editText = (EditText) view;
            editText.setTypeface(getSlabTypeface());
        }
        else if(view instanceof CheckBox){
            CheckBox checkBox = (CheckBox) view;
            checkBox.setTypeface(getSlabTypeface());
        }
        else if(view instanceof RadioButton){
            RadioButton radioButton = (RadioButton) view;
            radioButton.setTypeface(getSlabTypeface());
        }
        else if(view instanceof Button){
            Button button = (Button) view;
            button.setTypeface(getSlabTypeface());
        }
    }

    /**
     * Unlike the other getters, this does not catch exceptions from createFromAsset, so an unset
     * appContext or a failing asset load reaches the caller.
     */
    public static Typeface getRegularTypeface(){
        if(regularTypeface == null)
            regularTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/Asap-Regular.otf");

        if(regularTypeface == null)
            regularTypeface = Typeface.DEFAULT;

        return regularTypeface;
    }

    /**
     * Same rules as applySlabTypeface, but with the cached regular face.
     */
    public static void applyRegularTypeface(View view) {
        if(view instanceof TextView){
            TextView tv = (TextView) view;
            tv.setTypeface(getRegularTypeface());
        }

        if(view instanceof EditText){
            EditText editText = (EditText) view;
            editText.setTypeface(getRegularTypeface());
        }
        else if(view instanceof CheckBox){
            CheckBox checkBox = (CheckBox) view;
            checkBox.setTypeface(getRegularTypeface());
        }
        else if(view instanceof RadioButton){
            RadioButton radioButton = (RadioButton) view;
            radioButton.setTypeface(getRegularTypeface());
        }
        else if(view instanceof Button){
            Button button = (Button) view;
            button.setTypeface(getRegularTypeface());
        }
    }
}
