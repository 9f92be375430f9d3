/*
 * Shows a product's real price and struck-through original price beside a countdown that resumes
 * from a saved value. initView starts a rotating animation and, if setGoodInfo supplied a product
 * before that, reads the stored remaining seconds and starts a CountDownTimer. Each tick records
 * the remaining millis and formats them into countdownView. saveRemainingAndDismiss stops the
 * timer and animation and writes the remaining whole seconds through MemberTimeStore, so the next
 * showing continues from there. When the timer runs out, the dialog dismisses itself.
 */
package com.sollalia.watermark.app.module.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedex.common.data.bean.GoodInfo;
import com.caldedex.common.module.dialog.BaseDialog;
import com.sollalia.watermark.app.common.prefs.MemberTimeStore;
import com.sollalia.watermark.app.util.TimeFormatter;

import holder.ViewHolder;

import logger.Logger;

public class MemberCountdownDialog extends BaseDialog {
    private TextView countdownView;
    private ImageView rotateView;
    private ImageView closeView;
    private TextView priceView;
    private TextView originalPriceView;

    //默认一个小时倒计时
    private long remainingMillis = 1000 * 60 * 60;
    private CountDownTimer countDownTimer = null;
    private Animation rotateAnimation=null;

    @Override
    public int getLayoutId() {
        return 2131558703;
    }

    public static MemberCountdownDialog newInstance() {
        MemberCountdownDialog from = new MemberCountdownDialog();
        from.setArguments(new Bundle());
        return from;
    }


    private void startCountdown(long times) {

        //CountDownTimer构造里传入的时间也是毫秒
        countDownTimer = new CountDownTimer(times, 30) {
            public void onFinish() {
                Logger.debug("==onFinish==");
                dismiss();
            }

            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                String time = TimeFormatter.format(millisUntilFinished);
                countdownView.setText(time);
            }
        }.start();
    }

    public void saveRemainingAndDismiss() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Millis are cut to whole seconds, so 90,500 ms stores 90. A non-positive value stores 0,
        // and initView treats that as starting a fresh hour.
        if (remainingMillis > 0) {
            MemberTimeStore.saveRemainingSeconds(context, remainingMillis / 1000);
        } else {
            MemberTimeStore.saveRemainingSeconds(context, 0);
        }
        dismiss();
    }

    @Override
    public void initView(ViewHolder holder, BaseDialog baseDialog) {
        countdownView = (TextView) holder.getView(2131364362);
        rotateView = (ImageView) holder.getView(2131362872);
        closeView = (ImageView) holder.getView(2131362849);
        priceView = (TextView) holder.getView(2131364360);
        originalPriceView = (TextView) holder.getView(2131364358);

        rotateView.setOnClickListener(this.clickListener);
        closeView.setOnClickListener(this.clickListener);

        rotateAnimation = AnimationUtils.loadAnimation(context, 2130771980);
        rotateView.setAnimation(rotateAnimation);
        rotateAnimation.start();

        // If goodInfo was not set before initView, the prices are not filled in and no countdown
        // starts.
        if (goodInfo != null) {
            priceView.setText(String.valueOf(goodInfo.getRealPrice()));
            originalPriceView.setText("原价：" + goodInfo.getOriginalPrice());
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG );

            //读取上次剩余时间
            long endTimeStamp = MemberTimeStore.getRemainingSeconds(context);
            // A stored value of 0 or less restarts the full hour. Otherwise seconds become millis,
            // so a stored 125 gives 125,000.
            if (endTimeStamp <= 0) {
                remainingMillis = 1000 * 60 * 60;
            } else {
                remainingMillis = endTimeStamp * 1000;
            }
            new StringBuilder().append(endTimeStamp).append("=>剩余时间：").append(remainingMillis);
            //开启倒计时
            if (countDownTimer == null) {
                startCountdown(remainingMillis);
            }
        }

    }

    private GoodInfo goodInfo;

    public void setGoodInfo(GoodInfo goodInfo) {
        this.goodInfo = goodInfo;
    }


}
