package app.contacts.ui

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.onboarding.ParticleField
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.p2p.boo.R
import com.p2p.messenger.domain.model.Contact
import com.p2p.messenger.presentation.contacts.CustomScannerActivity
import kotlinx.coroutines.launch

/**
 * These colours are internal so that ContactsHeader.kt can share them. ScreenBackground is also
 * the online dot's border colour.
 */
internal val ScreenBackground = Color(0xFF0F0817)
internal val CardColor = Color(0xFF1E132B)
internal val SecondaryText = Color(0xFFD1A3FF)

/**
 * The contacts screen: header with search, the list (tap opens `chat/<code>`, long press opens
 * the row menu), the add button, and the add / edit / delete / show-code / my-QR dialogs.
 * [onSettingsClick] is the header's settings button.
 */
@Composable
fun ContactsScreen(
    navController: NavController,
    onSettingsClick: () -> Unit,
    viewModel: ContactsViewModel = viewModel()
) {
    // Each emission from these flows recomposes the screen, so the filtered list below is
    // recomputed from the latest contacts.
    val contacts by viewModel.contacts.collectAsState()
    val isConnected by viewModel.connectionState.collectAsState()
    val showAddDialog = remember { mutableStateOf(false) }
    // This outlives the add dialog and becomes its initialIdentity when the dialog reopens.
    val scannedIdentity = remember { mutableStateOf("") }
    val showMyCode = remember { mutableStateOf(false) }
    val contactToEdit = remember { mutableStateOf<Contact?>(null) }
    val contactToDelete = remember { mutableStateOf<Contact?>(null) }
    val contactToShow = remember { mutableStateOf<Contact?>(null) }
    val profileUrl by viewModel.profilePhotoPath.collectAsState()
    val context = LocalContext.current
    // Keyed on Unit, this runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadProfilePhoto(context) }
    // The picker returns a null uri when the user cancels, and then nothing is saved.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) viewModel.saveProfilePhoto(context, uri)
    }
    val scanLauncher = rememberLauncherForActivityResult(ScanContract()) { result ->
        // A scan with no text keeps the previous value; the add dialog opens again either way.
        if (result.contents != null) scannedIdentity.value = result.contents
        showAddDialog.value = true
    }
    val searchQuery = remember { mutableStateOf("") }
    val gradient = Brush.linearGradient(listOf(Color(0xFF8E24AA), Color(0xFFD500F9)))
    // The match ignores case on either the alias or the code. An empty query matches everything,
    // because contains("") is always true. For example, "an" matches the alias "Ana" and also any
    // code that contains "AN".
    val filtered = contacts.filter {
        it.alias.contains(searchQuery.value, ignoreCase = true) ||
            it.identityCode.contains(searchQuery.value, ignoreCase = true)
    }

    Box(modifier = Modifier.fillMaxSize().background(ScreenBackground)) {
        // Drawn before the Scaffold, so the particles sit behind it. The Scaffold's transparent
        // container lets them show through.
        ParticleField(100)
        Scaffold(
            floatingActionButton = {
                FloatingActionButton(
                    onClick = { showAddDialog.value = true },
                    modifier = Modifier.size(64.dp).background(gradient, CircleShape),
                    shape = CircleShape,
                    containerColor = primaryColor,
                    contentColor = Color.White,
                    elevation = FloatingActionButtonDefaults.elevation(defaultElevation = 0.dp)
                ) {
                    Icon(
                        Icons.Filled.Add,
                        contentDescription = stringResource(R.string.add_contact_title),
                        modifier = Modifier.size(32.dp),
                        tint = Color.White
                    )
                }
            },
            containerColor = Color.Transparent
        ) { padding ->
            ContactsScreenContent(
                padding = padding,
                onSettingsClick = onSettingsClick,
                filteredContacts = filtered,
                searchQuery = searchQuery,
                profileUrl = profileUrl,
                isConnected = isConnected,
                onAvatarClick = {
                    photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                },
                showMyCode = showMyCode,
                context = context,
                navController = navController,
                contactToEdit = contactToEdit,
                contactToDelete = contactToDelete,
                contactToShow = contactToShow
            )
        }

        // Each dialog has its own state, so more than one can be open at once.
        if (showAddDialog.value) {
            // The dialog keeps the code it opened with: a scan closes it and opens it anew.
            @Suppress("UNCHECKED_CAST")
            val onClose = remember {
                // The unchecked casts only widen the type parameter, and the same two state
                // objects are passed on. With no keys, the updater is made once per opening of the
                // dialog.
                DialogStateUpdater(showAddDialog as MutableState<Any?>, scannedIdentity as MutableState<Any?>, 0)
            }
            AddContactDialog(
                initialIdentity = scannedIdentity.value,
                onDismiss = onClose,
                onConfirm = { identityCode, alias ->
                    viewModel.viewModelScope.launch {
                        // Launched in viewModelScope, so the save keeps running after the dialog
                        // leaves composition. onClose runs at once and does not wait for the save.
                        SaveContactJob(1, Contact(identityCode = identityCode, alias = alias), viewModel).run()
                    }
                    onClose()
                },
                onScan = {
                    showAddDialog.value = false
                    scanLauncher.launch(
                        ScanOptions()
                            .setDesiredBarcodeFormats(ScanOptions.QR_CODE)
                            .setCaptureActivity(CustomScannerActivity::class.java)
                    )
                }
            )
        }
        if (showMyCode.value) {
            MyCodeDialog(myIdentity = viewModel.publicKey, onDismiss = { showMyCode.value = false })
        }
        // A non-null contact is what keeps this dialog open. Setting it back to null closes it.
        contactToEdit.value?.let { editing ->
            EditContactDialog(
                contact = editing,
                onDismiss = { contactToEdit.value = null },
                onSave = { alias ->
                    viewModel.viewModelScope.launch { SaveContactJob(1, editing.copy(alias = alias), viewModel).run() }
                    contactToEdit.value = null
                }
            )
        }
        // The dialog is cleared right away, so it is gone before the delete job finishes.
        contactToDelete.value?.let { deleting ->
            DeleteContactDialog(
                contact = deleting,
                onDismiss = { contactToDelete.value = null },
                onConfirm = {
                    viewModel.viewModelScope.launch { SaveContactJob(0, deleting, viewModel).run() }
                    contactToDelete.value = null
                }
            )
        }
        contactToShow.value?.let { showing ->
            ContactInfoDialog(contact = showing, onDismiss = { contactToShow.value = null })
        }
    }
}

/** The Scaffold's body: header, battery-optimisation card and dialog, the list or an empty message, the version. */
@Composable
private fun ContactsScreenContent(
    padding: PaddingValues,
    onSettingsClick: () -> Unit,
    filteredContacts: List<Contact>,
    searchQuery: MutableState<String>,
    profileUrl: String?,
    isConnected: Boolean,
    onAvatarClick: () -> Unit,
    showMyCode: MutableState<Boolean>,
    context: Context,
    navController: NavController,
    contactToEdit: MutableState<Contact?>,
    contactToDelete: MutableState<Contact?>,
    contactToShow: MutableState<Contact?>
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Only the Scaffold's bottom inset is applied, so the header reaches the top of the
        // screen.
        Column(modifier = Modifier.fillMaxSize().padding(bottom = padding.calculateBottomPadding())) {
            ContactsHeader(
                searchQuery = searchQuery.value,
                onSearchChange = { searchQuery.value = it },
                avatarUrl = profileUrl,
                isConnected = isConnected,
                onAvatarClick = onAvatarClick,
                onShowQRClick = { showMyCode.value = true },
                onSettingsClick = onSettingsClick
            )
            // Asked once: coming back from the system settings does not ask again.
            val batteryExempt = remember {
                // The check happens only inside the remember above, so a change made in the system
                // settings is not seen until the screen is composed again.
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                mutableStateOf(powerManager.isIgnoringBatteryOptimizations(context.packageName))
            }
            val showBatteryDialog = remember { mutableStateOf(false) }
            // The card stays visible only while batteryExempt is false.
            if (!batteryExempt.value) {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 8.dp)
                        .border(1.dp, primaryColor.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
                        .clickable { showBatteryDialog.value = true },
                    shape = RoundedCornerShape(12.dp),
                    color = CardColor
                ) {
                    BatteryCardRow()
                }
            }
            if (showBatteryDialog.value) {
                BatteryInstructionDialog(context, showBatteryDialog, batteryExempt)
            }
            Spacer(modifier = Modifier.height(16.dp))
            // There are two empty states. With an empty query, an empty result means there are no
            // contacts at all. With a query, it means nothing matched.
            if (filteredContacts.isEmpty() && searchQuery.value.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize().weight(1f), contentAlignment = Alignment.Center) {
                    Text(
                        text = stringResource(R.string.no_contacts),
                        color = Color.Gray,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            } else if (filteredContacts.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize().weight(1f), contentAlignment = Alignment.Center) {
                    Text(text = stringResource(R.string.no_contacts_found), color = SecondaryText)
                }
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize().weight(1f)) {
                    // Rows are addressed by index with no key. The remember calls below are keyed
                    // on the contact, so a row that shows a different contact gets fresh
                    // callbacks.
                    items(filteredContacts.size) { index ->
                        val contact = filteredContacts[index]
                        // The key includes contact, so the lambda always opens the current row's
                        // code, for example "chat/ABC" for code ABC.
                        val onOpen = remember(navController, contact) {
                            { navController.navigate("chat/${contact.identityCode}") }
                        }
                        val onEdit = remember(contact) { SelectContactAction(contact, contactToEdit, 0) }
                        val onDelete = remember(contact) { SelectContactAction(contact, contactToDelete, 1) }
                        val onShowCode = remember(contact) { SelectContactAction(contact, contactToShow, 2) }
                        ContactItem(contact, onOpen, onEdit, onDelete, onShowCode)
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 88.dp, end = 24.dp),
                            color = Color.White.copy(alpha = 0.05f)
                        )
                    }
                }
            }
            Text(
                text = "v1.1.2",
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                color = Color.White.copy(alpha = 0.3f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/** The battery card's content: settings icon and the two lines of the hint. */
@Composable
private fun BatteryCardRow() {
    Row(modifier = Modifier.padding(16.dp)) {
        Icon(Icons.Filled.Settings, contentDescription = null, modifier = Modifier.size(24.dp), tint = primaryColor)
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            Text("Receber Mensagens na Hora", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(
                "O Android pode atrasar suas notificações. Toque para ajustar.",
                color = Color.LightGray,
                fontSize = 12.sp
            )
        }
    }
}

/** How to exempt the app from battery optimisation; "open now" goes to the system list. */
@Composable
private fun BatteryInstructionDialog(
    context: Context,
    showDialog: MutableState<Boolean>,
    batteryExempt: MutableState<Boolean>
) {
    // The confirm button hides the card by setting batteryExempt to true before opening the
    // settings, whatever the user then chooses there.
    AlertDialog(
        onDismissRequest = { showDialog.value = false },
        confirmButton = {
            TextButton(onClick = {
                showDialog.value = false
                batteryExempt.value = true
                context.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            }) {
                Text("ENTENDI, ABRIR AGORA", color = primaryColor)
            }
        },
        dismissButton = {
            TextButton(onClick = { showDialog.value = false }) {
                Text("DEPOIS", color = Color.Gray)
            }
        },
        title = { Text("Instrução Importante") },
        text = {
            Column {
                Text("Para as mensagens chegarem sempre instantâneas, siga estes passos na próxima tela:")
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    "1. Toque em 'Todos os apps'\n2. Procure pelo app 'BOO'\n3. Selecione 'Não Otimizar' ou 'Sem Restrições'",
                    fontWeight = FontWeight.Bold
                )
            }
        }
    )
}
