/*
 * Color palette page. It loads the color strings from a resource array into an 8-column grid. On a
 * tap it stores the chosen color as the brush color in the saved theme path, bounces the tapped
 * cell, tells the host activity through onColorChangesFragmentListener and then closes
 * CustomOptionActivity. The model is read from SharedPrefThemePath when the view is created and
 * written back whole on each pick.
 */
package com.app.manager.painter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.manager.painter.Storage.ModelThemePath;
import com.app.manager.painter.Storage.SharedPrefThemePath;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Collections;

public class FragmentColors extends Fragment implements OnItemClickListener{


    private View rootView;
    /**
     * Filled from the resource array in populateRecyclerView and shared by reference with the
     * adapter, so click positions index this same list.
     */
    private ArrayList<String> mListColor = new ArrayList<>();
    private onColorChangesFragmentListener listener;
    private ModelThemePath modelThemePath;

    public static FragmentColors newInstance()
    {
        return new FragmentColors();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_colors, container, false);

        // Read once per view creation; later picks change this copy and then save it.
        modelThemePath = SharedPrefThemePath.getInstance(getContext()).getThemePath();

        populateRecyclerView();
        return rootView;
    }

    private void populateRecyclerView()
    {
        Collections.addAll(mListColor, getResources().getStringArray(R.array.arr_color));
        RecyclerView mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),8));
        mRecyclerView.setHasFixedSize(true);
        AdapterColor adapterColor = new AdapterColor(getContext(),mListColor);
        mRecyclerView.setAdapter(adapterColor);
        adapterColor.setOnItemColorClickListener(this);
    }

    @Override
    public void OnColorClick(View v, int pos)
    {
        // The string is parsed to an ARGB int before saving, so the stored brush color is a
        // number, not the string.
        modelThemePath.setColorBrush(Color.parseColor(mListColor.get(pos)));
        SharedPrefThemePath.getInstance(getContext()).setThemePath(modelThemePath);

        YoYo.with(Techniques.Bounce)
                .duration(700)
                .repeat(1)
                .playOn(v);
            // listener is set in onAttach, which throws unless the host implements the interface,
            // so it is present while the fragment is attached.
            listener.onColorChange();
            System.out.println(Color.parseColor(mListColor.get(pos)));

        CustomOptionActivity.mInstance.finish();

    }

    public interface onColorChangesFragmentListener
    {
        void onColorChange();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof onColorChangesFragmentListener) {
            listener = (onColorChangesFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + "must implement FragmentAListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
