package databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.slider.Slider

/**
 * The main screen's views, looked up once in MosquitoRepeller.onCreate.
 */
class ActivityBinding(
    val fragmentContainer: FragmentContainerView,
    val googleAds: ConstraintLayout,
    val logo: ImageView,
    val root: ConstraintLayout,
    val mosquito: ImageView,
    val mosquitoInfo: ImageView,
    val mosquitoMenu: ImageView,
    val mosquitoRepel: ImageView,
    val mosquitoTips: ImageView,
    val volSlider: Slider
)
