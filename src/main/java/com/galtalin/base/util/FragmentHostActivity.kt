package com.galtalin.base.util

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows one fragment as a whole page. The fragment's class name comes in the extra
 * [EXTRA_FRAGMENT_CLASS]; the other extras become its arguments. On re-creation the fragment
 * manager restores the fragment it already holds.
 */
class FragmentHostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R_ID_CONTAINER }
        setContentView(container)
        supportActionBar?.hide()
        if (savedInstanceState != null) return
        val className = intent.getStringExtra(EXTRA_FRAGMENT_CLASS)
            ?: throw IllegalArgumentException("FragmentHostActivity started without a fragment class")
        val args = Bundle(intent.extras ?: Bundle()).apply { remove(EXTRA_FRAGMENT_CLASS) }
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
        fragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R_ID_CONTAINER, fragment, className)
            .commit()
    }

    companion object {
        const val EXTRA_FRAGMENT_CLASS = "com.galtalin.base.fragment_class"
        private const val R_ID_CONTAINER = android.R.id.primary
    }
}
