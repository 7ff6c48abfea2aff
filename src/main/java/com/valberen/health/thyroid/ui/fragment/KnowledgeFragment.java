/*
 * Shows a menu of books. Tapping a book row starts BookActivity from the host activity with the
 * book's id in P_ID and its display title in P_TITLE. The last row instead opens an app's store
 * listing. The ids sent here are among those BookContentFragment's getContentTitles recognizes.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.ui.activity.BookActivity;

public class KnowledgeFragment extends TrackedFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.knowledge, container, false);

        // Every book row follows the same pattern: a fixed id and English title go into the
        // extras, then the host activity starts BookActivity.
        view.findViewById(R.id.handbook_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BookActivity.class);
                intent.putExtra("P_ID", "B00TOJ0OAO");
                intent.putExtra("P_TITLE", "Handbook for Managing Hyperthyroidism");
                getActivity().startActivity(intent);
            }
        });
        view.findViewById(R.id.trigger_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BookActivity.class);
                intent.putExtra("P_ID", "B07B4LXD9Y");
                intent.putExtra("P_TITLE", "Eliminate Your Thyroid Symptoms");
                getActivity().startActivity(intent);
            }
        });
        // The three b00275ewua rows send ids that share a stem and end in 1, 2 or 3; the suffix is
        // part of the id that BookContentFragment compares exactly.
        view.findViewById(R.id.b00275ewua_1_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BookActivity.class);
                intent.putExtra("P_ID", "B00275EWUA1");
                intent.putExtra("P_TITLE", "Diet for a Healthier Thyroid");
                getActivity().startActivity(intent);
            }
        });
        view.findViewById(R.id.b00275ewua_2_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BookActivity.class);
                intent.putExtra("P_ID", "B00275EWUA2");
                intent.putExtra("P_TITLE", "Everything about Hypothyroidism");
                getActivity().startActivity(intent);
            }
        });
        view.findViewById(R.id.b00275ewua_3_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BookActivity.class);
                intent.putExtra("P_ID", "B00275EWUA3");
                intent.putExtra("P_TITLE", "Everything about Hyperthyroidism");
                getActivity().startActivity(intent);
            }
        });
        view.findViewById(R.id.b00cwvme9u_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BookActivity.class);
                intent.putExtra("P_ID", "B00CWVME9U");
                intent.putExtra("P_TITLE", "Everything about Thyroid Disease");
                getActivity().startActivity(intent);
            }
        });
        view.findViewById(R.id.b001dc441k_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BookActivity.class);
                intent.putExtra("P_ID", "B001DC441K");
                intent.putExtra("P_TITLE", "Thyroid Hormones and the Tests That Monitor Them");
                getActivity().startActivity(intent);
            }
        });
        view.findViewById(R.id.b06xxdg553_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market scheme first; if no activity can handle it,
                // ActivityNotFoundException is caught and the same listing is opened as a web
                // page.
                try {
                    // Uses the fragment's own startActivity, while the book rows go through
                    // getActivity().
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.dietplan.pro.b06xxdg553")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.dietplan.pro.b06xxdg553")));
                }
            }
        });

        return view;
    }
}
