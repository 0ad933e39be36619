/*
 * Singleton of view animation helpers. Each effect method plays one library technique on the given
 * view with a fixed duration. The two RecyclerView methods install a layout animation loaded from
 * resources. The context is captured by the first getInstance call and is used only to load those
 * layout animations.
 */
package com.app.manager.painter;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class AnimationViews
{
    /**
     * Static and set once by the constructor; contexts passed to later getInstance calls are
     * ignored.
     */
    private static Context mCtx;
    private static AnimationViews mInstance;

    private AnimationViews(Context context){
        mCtx = context;
    }

    /**
     * Synchronized so two threads cannot both see a null instance and each build an object.
     */
    public static synchronized AnimationViews getInstance(Context context){
        if (mInstance == null) mInstance = new AnimationViews(context);
        return mInstance;
    }

    /**
     * The only effect with a repeat count of 1; all the others use 0. Durations are in
     * milliseconds, 500 here.
     */
    public void BounceClick(View view){

        YoYo.with(Techniques.Bounce)
                .duration(500)
                .repeat(1)
                .playOn(view);

    }

    public void AnimRecycler(RecyclerView recyclerView){
        // Sets the animation that runs when the list next lays out its children; it does not start
        // an animation by itself.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(mCtx, R.anim.layout_animation_grid));
    }

    public void AnimRecyclerChild(RecyclerView recyclerView){
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(mCtx, R.anim.layout_animation_zoom_in));
    }

    /**
     * The enter and exit effects from here on differ only in technique and duration, from 200 ms
     * for ZoomIn up to 800 ms for FadeIn, ZoomInUp and FlipInX.
     */
    public void ZoomIn(View view){

        YoYo.with(Techniques.ZoomIn)
                .duration(200)
                .repeat(0)
                .playOn(view);

    }
    public void Pulse(View view){

        YoYo.with(Techniques.Pulse)
                .duration(400)
                .repeat(0)
                .playOn(view);

    }
    public void RollIn(View view){

        YoYo.with(Techniques.RollIn)
                .duration(300)
                .repeat(0)
                .playOn(view);

    }
    public void RollOut(View view){

        YoYo.with(Techniques.RollOut)
                .duration(300)
                .repeat(0)
                .playOn(view);

    }
    public void FadeIn(View view){

        YoYo.with(Techniques.FadeIn)
                .duration(800)
                .repeat(0)
                .playOn(view);

    }

    public void FadeOut(View view){

        YoYo.with(Techniques.FadeOut)
                .duration(600)
                .repeat(0)
                .playOn(view);

    }
    public void SlideInUp(View view){

        YoYo.with(Techniques.SlideInUp)
                .duration(600)
                .repeat(0)
                .playOn(view);

    }

    public void SlideInDown(View view){

        YoYo.with(Techniques.SlideInDown)
                .duration(600)
                .repeat(0)
                .playOn(view);

    }
    public void ZoomInDown(View view){

        YoYo.with(Techniques.ZoomInDown)
                .duration(600)
                .repeat(0)
                .playOn(view);

    }
    public void ZoomInUp(View view){

        YoYo.with(Techniques.ZoomInUp)
                .duration(800)
                .repeat(0)
                .playOn(view);

    }
    public void FlipInX(View view){

        YoYo.with(Techniques.FlipInX)
                .duration(800)
                .repeat(0)
                .playOn(view);

    }
    public void SlideOutUp(View view){

        YoYo.with(Techniques.SlideOutUp)
                .duration(300)
                .repeat(0)
                .playOn(view);

    }

}
