package com.galtalin.lib.module.mine.feedback

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.galtalin.base.util.ActivityRouter
import com.galtalin.lib.net.MainApi
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import toast.ToastUtil

/** The feedback page: the user's text and contact are sent to the maker's server. */
class FeedbackFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = (16 * resources.displayMetrics.density).toInt()
        val content = EditText(context).apply {
            hint = "请描述您遇到的问题或建议"
            gravity = Gravity.TOP or Gravity.START
            minLines = 5
        }
        val contact = EditText(context).apply {
            hint = "联系方式（选填）"
            inputType = InputType.TYPE_CLASS_TEXT
        }
        val submit = Button(context).apply { text = "提交" }
        submit.setOnClickListener {
            val text = content.text.toString().trim()
            if (text.isEmpty()) {
                ToastUtil.show(this, "请输入反馈内容")
                return@setOnClickListener
            }
            submit.isEnabled = false
            viewLifecycleOwner.lifecycleScope.launch {
                runCatching {
                    KoinJavaComponent.get<MainApi>(MainApi::class.java)
                        .feedback(mapOf("content" to text, "contact" to contact.text.toString().trim()))
                }.onSuccess {
                    ToastUtil.show(this@FeedbackFragment, "提交成功，感谢您的反馈")
                    activity?.finish()
                }.onFailure {
                    submit.isEnabled = true
                    ToastUtil.show(this@FeedbackFragment, "提交失败，请稍后再试")
                }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply {
                text = "意见反馈"
                textSize = 17f
                gravity = Gravity.CENTER
            })
            addView(content)
            addView(contact)
            addView(submit)
        }
    }

    companion object {
        @JvmStatic
        fun start(any: Any) {
            ActivityRouter.with(any).startFragment(FeedbackFragment::class.java)
        }
    }
}
