/*
 * Shows a spinning icon and a text line with a message and a percentage. newInstance stores the
 * message under "msg". initView reads it, fills the text and builds the spin animation. onStart
 * then starts the icon spinning, and setProgress rewrites the text as progress arrives.
 */
package com.sollalia.watermark.app.module.dialog;

import android.os.Bundle;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedex.common.module.dialog.BaseDialog;
import com.sollalia.watermark.app.util.StringUtils;

import holder.ViewHolder;

public class ProgressDialog extends BaseDialog {
    
    private ImageView loadingIcon;
    private TextView progressText;
    private String message;
    AnimationSet spinAnimation;
    
    public static ProgressDialog newInstance ( String msg ) {
        ProgressDialog dlg = new ProgressDialog ();
        Bundle b = new Bundle ();
        b.putString ( "msg", msg );
        dlg.setArguments ( b );
        return dlg;
    }
    
    @Override
    public int getLayoutId () {
        return 2131558706;
    }

    private void initSpinAnimation() {
    	spinAnimation=new AnimationSet(true);

		//开始帧和结束帧的旋转角度 为359
        RotateAnimation rotateAnimationAfter = new RotateAnimation(0, 359, 1, (float) 0.5, 1, (float) 0.5);
        //设置旋转的次数
        rotateAnimationAfter.setRepeatCount(-1);//-1表示动画无限循环
        //设置动画播放的时间差
        rotateAnimationAfter.setStartOffset(0);
        //设置旋转速率
        rotateAnimationAfter.setDuration(1000);//毫秒为单位
        spinAnimation.addAnimation(rotateAnimationAfter);
    }

    /**
     * Does nothing before initView has found the text view. At 100 it shows a completion text. Any
     * other value, for example message "Loading" and 42, shows "Loading：42%".
     */
    public void setProgress(int progress) {
        if(progressText != null){
            if (progress==100){
                progressText.setText("加载完成!~");
            }else {
                progressText.setText(message+ "："+progress+"%");
            }
        }
    }
    
    @Override
    public void initView ( ViewHolder holder, BaseDialog dialog ) {
        Bundle args = dialog.getArguments ();
        
        if ( args != null ) {
            message = args.getString ( "msg" );
        }

        loadingIcon = (ImageView) holder.getView ( 2131362880 );
        progressText = (TextView) holder.getView ( 2131364301 );
        if(StringUtils.isNotEmpty ( message )){
            progressText.setText ( message );
        }

        // Built here so that the animation exists before onStart hands it to the icon.
        initSpinAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadingIcon.startAnimation(spinAnimation);
    }
}
