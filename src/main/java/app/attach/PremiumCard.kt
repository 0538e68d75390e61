package app.attach

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.premium.PremiumButtonContent
import theme.AppBrushes

/**
 * The card shown when the chat refuses a send without an approved premium status: an icon in a
 * gradient ring, [title], [subtitle], the activate/renew button and a dismiss button. [renew] is
 * true for an account that was premium (refresh icon, "renew" label). [visible] is the flag that
 * shows the card; both buttons clear it.
 */
@Composable
fun ResultCard(
    title: String,
    subtitle: String,
    onOpenPremium: () -> Unit,
    renew: Boolean,
    visible: MutableState<Boolean>
) {
    // The border and the surface share one shape, so the outline follows the rounded corners.
    val shape = RoundedCornerShape(28.dp)
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp)
            .border(2.dp, AppBrushes.buttonBrush, shape),
        shape = shape,
        color = Color(0xFF0F0817).copy(alpha = 0.98f),
        tonalElevation = 8.dp
    ) {
        Column(
            modifier = Modifier.padding(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 64dp gradient circle is padded by 2dp, leaving a 60dp dark circle inside, so a
            // 2dp gradient ring shows around it.
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .background(AppBrushes.buttonBrush, CircleShape)
                    .padding(2.dp),
                contentAlignment = Alignment.Center
            ) {
                Surface(Modifier.fillMaxSize(), shape = CircleShape, color = Color(0xFF07040A)) {
                    Icon(
                        if (renew) Icons.Filled.Refresh else Icons.Filled.Lock,
                        contentDescription = null,
                        modifier = Modifier.padding(16.dp),
                        tint = Color.White
                    )
                }
            }
            Spacer(Modifier.height(24.dp))
            Text(
                title,
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = 0.5.sp,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(16.dp))
            Text(
                subtitle,
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
            Spacer(Modifier.height(36.dp))
            // Rebuilt only when onOpenPremium changes. The flag is cleared before onOpenPremium
            // runs, so the card is closed whatever that callback does next.
            val openPremium = remember(onOpenPremium) {
                {
                    visible.value = false
                    onOpenPremium()
                }
            }
            // A transparent container and zero content padding let PremiumButtonContent fill the
            // whole 58dp button.
            Button(
                onClick = openPremium,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(58.dp),
                shape = RoundedCornerShape(18.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                contentPadding = PaddingValues()
            ) {
                // The Button's RowScope is passed on as the receiver.
                PremiumButtonContent(renew, 1).invoke(this)
            }
            // Action 0 clears the flag through setToggle.
            val dismiss = remember { FlagSetterAction(visible, 0) }
            TextButton(
                onClick = dismiss,
                modifier = Modifier.padding(top = 12.dp),
                content = AttachComposables.dismissButtonContent
            )
        }
    }
}
