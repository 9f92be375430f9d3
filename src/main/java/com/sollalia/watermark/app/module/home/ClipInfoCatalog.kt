/*
 * Returns a new, fixed list of nine ClipInfo entries on each call, each holding a Chinese label
 * and three integers passed positionally, kept in the order written.
 */
package com.sollalia.watermark.app.module.home

import com.sollalia.watermark.app.data.bean.ClipInfo

class ClipInfoCatalog {
    //获取剪辑功能列表数据

    fun createClipInfos(): List<ClipInfo> = listOf(
        ClipInfo("添加背景", 2131231831, 8, -1),
        ClipInfo("添加动画", 2131231830, 0, 3),
        ClipInfo("视频滤镜", 2131231825, 6, 0),
        ClipInfo("视频镜像", 2131231829, 0, 17),
        ClipInfo("视频分割", 2131231823, 0, 1),
        ClipInfo("视频变速", 2131231824, 0, 2),
        ClipInfo("修改尺寸", 2131231828, 7, -1),
        ClipInfo("添加水印", 2131231826, 3, 0),
        ClipInfo("添加音乐", 2131231827, 1, 0)

    )
    
}
