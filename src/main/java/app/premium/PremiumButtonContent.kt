/*
 * Draws the label inside a premium-related button, with isPremium choosing which of two texts
 * appears. Kind 0 shows a short status label in gold or white. Any other kind fills the space with
 * the shared button brush and centres a larger call to action with letter spacing.
 */
package app.premium

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.p2p.boo.R
import theme.AppBrushes

class PremiumButtonContent(
    val isPremium: Boolean,
    val kind: Int       // 0=status(label+cor), else=activate/renew
) {
    @Composable
    fun invoke(scope: RowScope) {
        when (kind) {
            0 -> {
                val label = if (isPremium) {
                    stringResource(R.string.premium_active)
                } else {
                    stringResource(R.string.activate_premium)
                }
                // The gold 0xFFFFD700 matches the start colour of the gradient border that
                // SettingsScreenContent draws around this label when isPremium is true.
                val textColor = if (isPremium) Color(0xFFFFD700) else Color.White
                Text(label, color = textColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
            else -> {
                // fillMaxSize spreads the brush over the whole space the caller gives, so it
                // reaches the button edges only when the caller's content padding is zero.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppBrushes.buttonBrush),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        if (isPremium) "RENOVAR AGORA" else "ATIVAR BOO LIFE",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 1.sp
                    )
                }
            }
        }
    }
}
