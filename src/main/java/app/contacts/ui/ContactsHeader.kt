package app.contacts.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.p2p.boo.R
import com.p2p.messenger.domain.model.Contact

/**
 * Top of the contacts screen: title, the profile photo ringed green while the server is
 * connected (red otherwise), the my-QR and settings buttons, and the search field.
 */
@Composable
fun ContactsHeader(
    searchQuery: String,
    onSearchChange: (String) -> Unit,
    avatarUrl: String?,
    isConnected: Boolean,
    onAvatarClick: () -> Unit,
    onShowQRClick: () -> Unit,
    onSettingsClick: () -> Unit
) {
    // The header's height is fixed at 180 dp. The Canvas is the first child, so its line draws
    // under the Column, along the bottom edge at 5% white, as the divider above the list.
    Box(modifier = Modifier.fillMaxWidth().height(180.dp).background(ScreenBackground)) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawLine(
                Color.White.copy(alpha = 0.05f),
                Offset(0f, size.height),
                Offset(size.width, size.height),
                1.dp.toPx()
            )
        }
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 16.dp)) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(
                    text = stringResource(R.string.contacts_title),
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium
                )
                Row {
                    // The ring colour is the only place the connection state shows. It is green
                    // while isConnected and red otherwise, redrawn whenever the flag changes.
                    Surface(
                        modifier = Modifier
                            .size(40.dp)
                            .border(2.dp, if (isConnected) Color.Green else Color.Red, CircleShape)
                            .clickable(onClick = onAvatarClick),
                        shape = CircleShape,
                        color = Color.White.copy(alpha = 0.3f)
                    ) {
                        // A null avatarUrl falls back to the Person icon. A URL goes to
                        // AsyncImage, clipped so the photo fills the 40 dp circle.
                        if (avatarUrl != null) {
                            AsyncImage(
                                model = avatarUrl,
                                contentDescription = "Profile Image",
                                modifier = Modifier.fillMaxSize().clip(CircleShape)
                            )
                        } else {
                            // Padding of 8 dp leaves a 24 dp glyph in the 40 dp circle: 40 − 2 × 8
                            // = 24.
                            Icon(
                                Icons.Filled.Person,
                                contentDescription = "Profile",
                                modifier = Modifier.padding(8.dp),
                                tint = Color.White
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    // The QR glyph comes from ContactIcons, not from Icons.Filled.
                    IconButton(onClick = onShowQRClick) {
                        Icon(ContactIcons.QrCode, contentDescription = stringResource(R.string.my_qr), tint = Color.White)
                    }
                    IconButton(onClick = onSettingsClick) {
                        Icon(
                            Icons.Filled.Settings,
                            contentDescription = stringResource(R.string.settings_title),
                            tint = Color.White
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Spacer(modifier = Modifier.height(24.dp))
            // A height of 50 dp with 25 dp corners makes both ends fully round, since 25 is half
            // of 50. The border uses the same shape so the outline follows the field. The
            // transparent indicator colours hide the underline a filled TextField would draw.
            TextField(
                value = searchQuery,
                onValueChange = onSearchChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(25.dp)),
                placeholder = { Text(stringResource(R.string.search_placeholder), color = Color.Gray) },
                leadingIcon = {
                    Icon(Icons.Filled.Search, contentDescription = stringResource(R.string.search_placeholder), tint = Color.Gray)
                },
                singleLine = true,
                shape = RoundedCornerShape(25.dp),
                colors = TextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedContainerColor = CardColor,
                    unfocusedContainerColor = CardColor,
                    cursorColor = primaryColor,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
        }
    }
}

/**
 * One contact row: avatar in a dashed ring with the online dot, alias, "tap to chat" and "now".
 * A tap runs [onClick]; a long press opens the menu of show code / edit / delete.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ContactItem(
    contact: Contact,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onShowCode: () -> Unit
) {
    // Menu state is kept per row composition, so a row that scrolls out of the list loses it and
    // comes back closed.
    val menuExpanded = remember { mutableStateOf(false) }
    // combinedClickable comes before padding, so the padded area also takes taps and long presses.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onLongClick = { menuExpanded.value = true }, onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 12.dp)
    ) {
        // The 56 dp box holds the 48 dp avatar and leaves a 4 dp band for the dashed ring. The
        // ring's width and its 10-on, 10-off dashes are in pixels, not dp, so they look thinner on
        // denser screens.
        Box(modifier = Modifier.size(56.dp), contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.matchParentSize()) {
                drawCircle(
                    color = primaryColor.copy(alpha = 0.5f),
                    style = Stroke(width = 4f, pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f))
                )
            }
            Surface(modifier = Modifier.size(48.dp), shape = CircleShape, color = CardColor) {
                Icon(Icons.Filled.Person, contentDescription = null, modifier = Modifier.padding(12.dp), tint = Color.White)
            }
            // The border is the screen background colour, so the dot looks cut out of the ring
            // behind it.
            if (contact.isOnline) {
                // The dot sits in the bottom corner, pulled 2 dp outward.
                Box(
                    modifier = Modifier
                        .size(14.dp)
                        .align(Alignment.BottomEnd)
                        .offset((-2).dp, (-2).dp)
                        .background(Color.Green, CircleShape)
                        .border(2.dp, ScreenBackground, CircleShape)
                )
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) takes the width left over and pushes the "now" column to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = contact.alias, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.tap_to_chat),
                color = SecondaryText,
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(text = stringResource(R.string.time_now), color = Color.Gray, fontSize = 12.sp)
        }
        // Placed inside the Row, the menu anchors to this row. A tap outside closes it through
        // onDismissRequest. Each item passes menuExpanded along with its callback.
        DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.show_code)) },
                onClick = DismissAction(onShowCode, menuExpanded, 0)
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.edit_contact)) },
                onClick = DismissAction(onEdit, menuExpanded, 1)
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.delete_contact), color = MaterialTheme.colorScheme.error) },
                onClick = DismissAction(onDelete, menuExpanded, 2)
            )
        }
    }
}
