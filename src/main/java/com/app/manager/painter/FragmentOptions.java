/*
 * Size page for the brush and the eraser: each has a seek bar from 0 to 30 and a circle whose side
 * follows the bar. onCreateView loads the saved theme path, sets both bars and circles from it,
 * and only then attaches the change listeners. Each later change stores the new size in the model,
 * saves the whole model through SharedPrefThemePath, notifies the host activity and resizes the
 * matching circle.
 */
package com.app.manager.painter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.app.manager.painter.Storage.ModelThemePath;
import com.app.manager.painter.Storage.SharedPrefThemePath;
import io.github.florent37.shapeofview.shapes.CircleView;

public class FragmentOptions extends Fragment
{

    private View rootView;
    private SeekBar seek_bar_size_brush;
    private SeekBar seek_bar_size_eraser;
    private CircleView circle_size_brush;
    private CircleView circle_size_eraser;
    private ModelThemePath modelThemePath;
    private onSizeChangesFragmentListener listener;

    public static FragmentOptions newInstance()
    {
        return new FragmentOptions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_options, container, false);

        modelThemePath = SharedPrefThemePath.getInstance(getContext()).getThemePath();

        seek_bar_size_brush = rootView.findViewById(R.id.seek_bar_size_brush);
        seek_bar_size_eraser = rootView.findViewById(R.id.seek_bar_size_eraser);
        circle_size_brush = rootView.findViewById(R.id.circle_size_brush);
        circle_size_eraser = rootView.findViewById(R.id.circle_size_eraser);

        // Order matters: loadSeekBarDefault runs before the listeners are attached, so setting the
        // saved progress does not save the model again or call the host.
        loadSeekBarDefault();
        changeSeekBarSizeBrush();
        changeSeekBarSizeEraser();
        return rootView;
    }

    private void loadSeekBarDefault()
    {

        seek_bar_size_brush.setMax(30);
        // The stored size is a float and is cut to an int for the bar, so 12.7 shows as 12; values
        // above 30 are held at the maximum.
        seek_bar_size_brush.setProgress((int) modelThemePath.getSizeBrush());

        seek_bar_size_eraser.setMax(30);
        seek_bar_size_eraser.setProgress((int) modelThemePath.getSizeEraser());

        changeCircleBrush((int) modelThemePath.getSizeBrush());
        changeCircleEraser((int) modelThemePath.getSizeEraser());


    }

    private void changeSeekBarSizeBrush()
    {

        seek_bar_size_brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // This runs on every progress change, including ones made in code, so each step of
                // a drag saves and notifies, not just the final value.
                modelThemePath.setSizeBrush(progress);
                SharedPrefThemePath.getInstance(getContext()).setThemePath(modelThemePath);

                // listener is the host activity checked in onAttach, and it is cleared in
                // onDetach.
                listener.onSizeChange();

                changeCircleBrush(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

    }
    private void changeSeekBarSizeEraser()
    {

        seek_bar_size_eraser.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Same flow as the brush bar, but writing the eraser size.
                modelThemePath.setSizeEraser(progress);
                SharedPrefThemePath.getInstance(getContext()).setThemePath(modelThemePath);

                listener.onSizeChange();

                changeCircleEraser(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

    }

    private void changeCircleBrush(int progress)
    {
        View view = rootView.findViewById(R.id.circle_size_brush);
        // Layout params are in pixels, so progress 10 gives a 30 by 30 pixel circle and progress 0
        // gives a zero-size one.
        view.getLayoutParams().height = progress * 3;
        view.getLayoutParams().width = progress * 3;
        // Setting the params back is what requests a new layout; changing the fields alone does
        // not resize the view on screen.
        view.setLayoutParams(view.getLayoutParams());
    }
    private void changeCircleEraser(int progress)
    {
        View view = rootView.findViewById(R.id.circle_size_eraser);
        view.getLayoutParams().height = progress * 3;
        view.getLayoutParams().width = progress * 3;
        view.setLayoutParams(view.getLayoutParams());
    }

    public interface onSizeChangesFragmentListener
    {
        void onSizeChange();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof onSizeChangesFragmentListener)
        {
            listener = (onSizeChangesFragmentListener) context;
        } else
        {
            // Thrown when the host activity does not implement onSizeChangesFragmentListener, so
            // the seek bar callbacks never need to check the host.
            throw new RuntimeException(context.toString()
                    + "must implement FragmentAListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }
}
