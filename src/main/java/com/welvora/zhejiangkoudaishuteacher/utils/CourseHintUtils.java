/*
 * Inflates the course_hint layout, holding an image, a message and a hidden retry button, into a
 * given container to show empty or error states. The RelativeLayout constructor adds it over the
 * full container; the ViewGroup constructors add it at the top of a LinearLayout with a fixed size
 * and margins. Getters and setters then change the image, text and retry action, and removeView
 * takes the hint out of whichever container was used.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;

public class CourseHintUtils {
    //没有数据
    public static final int NO_DATA = 1;
    //无网路连接
    public static final int NO_NET_ERROR = 2;
    /**
     * The hint's child views, set only once a view has been inflated.
     */
    private ImageView nullIv;
    private TextView nullTv;
    private TextView tryAgain;
    private View view;
    private RelativeLayout container;
    private LinearLayout ll_container;
    private Context context;
    /**
     * Width and height for the LinearLayout case; either may be a pixel size or a LayoutParams
     * constant such as MATCH_PARENT.
     */
    private int w;
    private int h;


    public CourseHintUtils(Context context, RelativeLayout container) {
        // Overloads are chosen at compile time: a RelativeLayout declared as RelativeLayout comes
        // here, but one declared as ViewGroup goes to the ViewGroup constructors.
        this.context=context;
        this.container=container;
        addView();

    }

    public CourseHintUtils(Context context, ViewGroup vg_container) {
        // Defaults the hint to fill the container in both directions.
        this(context,vg_container,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

    }


    public CourseHintUtils(Context context, ViewGroup vg_container,int w,int h){
        this.context=context;
        // A container that is not a LinearLayout gets no view, so all view fields stay null and
        // every setter throws NullPointerException.
        if (vg_container instanceof LinearLayout ){
            ll_container= (LinearLayout) vg_container;
            this.w=w;
            this.h=h;
            addLlView();
        }
    }

    private  void addView(){
        // Inflated with a null root, so the XML root's layout params are dropped and must be set
        // by hand below.
        view= LayoutInflater.from(context).inflate(R.layout.course_hint,null);
        nullIv= (ImageView) view.findViewById(R.id.null_iv);
        nullTv= (TextView) view.findViewById(R.id.null_tv);
        tryAgain= (TextView) view.findViewById(R.id.try_again);
        RelativeLayout.LayoutParams layoutParams
                = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        // Sets gravity on the whole container, which also affects its other children.
        container.setGravity(Gravity.CENTER);
        container.addView(view, layoutParams);
    }
    private void addLlView(){
        view = LayoutInflater.from(context).inflate(R.layout.course_hint, null);
        nullIv= (ImageView) view.findViewById(R.id.null_iv);
        nullTv= (TextView) view.findViewById(R.id.null_tv);
        tryAgain= (TextView) view.findViewById(R.id.try_again);
        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(w, h);
        // The same dimension gives equal space above and below the hint.
        layoutParams.topMargin=context.getResources().getDimensionPixelOffset(R.dimen.dm030);
        layoutParams.bottomMargin=context.getResources().getDimensionPixelOffset(R.dimen.dm030);
        view.setLayoutParams(layoutParams);
        ll_container.setGravity(Gravity.CENTER);
        // Index 0 puts the hint before any existing children.
        ll_container.addView(view, 0, layoutParams);
    }

    public  void removeView(){
        // Only one of the two containers is set per instance, so just one of these calls does
        // anything.
        if (container!=null){container.removeView(view);}
        if (ll_container!=null){ll_container.removeView(view);}
    }

    public  ImageView getNullIv(){
        return nullIv;
    }
    public  TextView getNullTv(){
        return nullTv;
    }
    public void setNullIvText(String string){
        nullTv.setText(string);
    }

    public void setIv(int drawbleId){
        nullIv.setImageResource(drawbleId);

    }
    public void setTextColor(int colorId){
        // The argument goes straight to setTextColor(int), so it must be a resolved ARGB color,
        // not a color resource ID.
        nullTv.setTextColor(colorId);
    }
    public void setAgain(View.OnClickListener onclickListener){
        // The retry button stays hidden until a listener is given here.
        tryAgain.setVisibility(View.VISIBLE);
        tryAgain.setOnClickListener(onclickListener);
    }


}
