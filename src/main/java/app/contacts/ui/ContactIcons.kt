package app.contacts.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The two QR icons the contacts screen shows (the material "QrCode" and "QrCodeScanner" shapes);
 * the icon set that holds them is not among the served libraries.
 */
object ContactIcons {
    /**
     * Built once on first read, then the same vector is returned on every later access.
     */
    val QrCode: ImageVector by lazy {
        icon(
            "Filled.QrCode",
            "M3,11h8V3H3V11z M5,5h4v4H5V5z M3,21h8v-8H3V21z M5,15h4v4H5V15z M13,3v8h8V3H13z M19,9h-4V5h4V9z " +
                "M19,19h2v2h-2V19z M13,13h2v2h-2V13z M15,15h2v2h-2V15z M13,17h2v2h-2V17z M15,19h2v2h-2V19z " +
                "M17,17h2v2h-2V17z M17,13h2v2h-2V13z M19,15h2v2h-2V15z"
        )
    }

    val QrCodeScanner: ImageVector by lazy {
        icon(
            "Filled.QrCodeScanner",
            "M9.5,6.5v3h-3v-3H9.5 M11,5H5v6h6V5L11,5z M9.5,14.5v3h-3v-3H9.5 M11,13H5v6h6V13L11,13z " +
                "M17.5,6.5v3h-3v-3H17.5 M19,5h-6v6h6V5L19,5z M13,13h1.5v1.5H13V13z M14.5,14.5H16V16h-1.5V14.5z " +
                "M16,13h1.5v1.5H16V13z M13,16h1.5v1.5H13V16z M14.5,17.5H16V19h-1.5V17.5z M16,16h1.5v1.5H16V16z " +
                "M17.5,14.5H19V16h-1.5V14.5z M17.5,17.5H19V19h-1.5V17.5z M22,7h-2V4h-3V2h5V7z M22,22v-5h-2v3h-3v2H22z " +
                "M2,22h5v-2H4v-3H2V22z M2,2v5h2V4h3V2H2z"
        )
    }

    /**
     * The viewport and the size are both 24, so one path unit is one dp. The black fill only
     * matters where no tint is applied, because Icon's tint replaces it.
     */
    private fun icon(name: String, pathData: String): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
            .addPath(addPathNodes(pathData), fill = SolidColor(Color.Black))
            .build()
}
