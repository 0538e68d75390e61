package guide

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

/**
 * The guide to how BOO works (the manual), in a scrolling column: Portuguese or Spanish when the
 * app's locale list starts with "pt" or "es" (Portuguese first), else English. [textColor] marks
 * the auto-lock and mandatory biometrics headings; the panic heading is always dark red.
 */
@Composable
fun GuideContent(textColor: Color) {
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        val currentLangRoot = AppCompatDelegate.getApplicationLocales().toLanguageTags()
        val richText = if (currentLangRoot.startsWith("pt", ignoreCase = true)) {
            buildAnnotatedString {
                append("Bem-vindo(a) ao BOO! Este é um aplicativo de mensagens construído sob uma filosofia implacável de privacidade absoluta, anonimato e criptografia de nível militar.\n\n")
                append("Se você está cansado de empresas lendo o que você digita, armazenando seus dados em nuvens privadas ou pedindo seu número de telefone e e-mail para abrir uma conta, você está no lugar certo.\n\n")
                append("Aqui está o dossiê completo de como o BOO funciona, o que ele faz e por que ele é à prova de rastreio.\n\n")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("🛡️ 1. Como a Segurança Funciona (Mecânicas Reais)\n\n") }
                append("O BOO não é apenas uma \"falsa interface escura\". Por baixo do capô (sob o código), operamos seguindo os padrões das mais rigorosas ferramentas de segurança do mundo.\n\n")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("A. Criptografia Paramilitar Fim-a-Fim (E2EE)\n") }
                append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("A Fechadura (Ed25519 & AES-GCM 256):") }; append(" Usamos o motor industrial BouncyCastle para trancar cada letra que você envia. Quando você digita \"Olá\", o seu aplicativo transforma essa palavra em um labirinto alfanumérico inquebrável ANTES mesmo de sair do seu telefone.\n")
                append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("A Chave Única:") }; append(" Aquele código longo que você compartilha para conversar com alguém? Ele também age como uma base matemática.\n\n")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("B. Sem Banco de Dados Pessoal (P2P WebRTC)\n") }
                append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("No BOO, o tráfego é Peer-to-Peer (P2P):") }; append(" Seu celular cria um tubo eletrônico (WebRTC) DIRETO para o celular do seu contato.\n\n")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("C. Botão de Pânico Invisível (Limpeza Tática)\n") }
                append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Limpeza ao Fechar:") }; append(" Se você sentir urgência, basta arrastar o BOO para cima para fechá-lo. O banco de dados interno de mensagens é destruído fisicamente.\n\n")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("🗝️ 2. Gerenciamento de Identidade (Carteira Fria)\n\n") }
                append("1. "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Geração de Identidade:") }; append(" Ao abrir o app pela primeira vez, ele gera matematicamente o seu Código de Identidade.\n")
                append("2. "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Sua Frase Semente (BIP-39):") }; append(" O App vai mostrar 12 palavras secretas da língua inglesa.\n")
                append("3. "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Recuperação:") }; append(" Se trocar de celular, basta inserir as 12 palavras para recuperar seu ID.\n\n")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("⚙️ 3. Recursos Tradicionais Adaptados\n\n") }
                append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Identificação por QR Code:") }; append(" Basta escanear o código do seu amigo diretamente da tela dele.\n")
                append("• "); withStyle(style = SpanStyle(color = textColor, fontWeight = FontWeight.Bold)) { append("Bloqueio Automático (Auto-lock):") }; append(" Se o app ficar aberto mas sem uso por 2 minutos, ele se trancará sozinho para sua segurança.\n")
                append("• "); withStyle(style = SpanStyle(color = textColor, fontWeight = FontWeight.Bold)) { append("Biometria Obrigatória:") }; append(" Ao ativar esta opção, o app exigirá sua digital ou rosto toda vez que for aberto.\n")
                append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Caixa de Entrada Real-Time:") }; append(" Mensagens flutuam na Memória RAM por apenas 60 Segundos antes de sumir caso o contato esteja offline.\n\n")
                append("• "); withStyle(style = SpanStyle(color = Color(0xFFB71C1C), fontWeight = FontWeight.Bold)) { append("Apagar todos os dados locais (Pânico):") }; append(" Este é o último recurso. Ele destrói fisicamente todas as mensagens do banco de dados, limpa suas preferências e APAGA permanentemente a sua chave de identidade secreta.\n\n"); append("Use com responsabilidade! 😉")
            }
        } else if (currentLangRoot.startsWith("es", ignoreCase = true)) {
            buildAnnotatedString {
                append("¡Bienvenido(a) a BOO! Esta es una aplicación de mensajería construida bajo una filosofía implacable de privacidad absoluta, anonimato y cifrado de grado militar.\n\n")
                append("Si estás cansado de que as empresas lean lo que escribes, almacenen tus datos en nubes privadas o te pidan tu número de teléfono y correo electrónico para abrir una cuenta, estás en el lugar correcto.\n\n")
                append("Aquí tienes el dossier completo de cómo funciona BOO, qué hace y por que es a prueba de rastreo.\n\n")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("🛡️ 1. Cómo funciona la seguridad (Mecánicas reales)\n\n") }
                append("BOO no es solo una \"falsa interfaz oscura\". Bajo el capó (bajo el código), operamos siguiendo los estándares de las herramientas de seguridad más rigurosas del mundo.\n\n")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("A. Cifrado paramilitar de extremo a extremo (E2EE)\n") }
                append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("La cerradura (Ed25519 y AES-GCM 256):") }; append(" Usamos el motor industrial BouncyCastle para bloquear cada letra que envías. Cuando escribes \"Hola\", tu aplicación transforma esa palabra en un labirinto alfanumérico inquebrable ANTES de que salga de tu teléfono.\n")
                append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("La clave única:") }; append(" ¿Ese código largo que compartes para chatear con alguien? También actúa como una base matemática.\n\n")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("B. Sin base de datos personal (P2P WebRTC)\n") }
                append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("En BOO, el tráfico es Peer-to-Peer (P2P):") }; append(" Tu teléfono crea un tubo electrónico directo (WebRTC) al teléfono de tu contacto.\n\n")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("C. Botão de pánico invisible (Limpieza táctica)\n") }
                append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Limpiar al cerrar:") }; append(" Si sientes urgencia, simplemente desliza BOO hacia arriba para cerrarlo. La base de datos interna de mensajes se destruye físicamente.\n\n")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("🗝️ 2. Gestión de identidad (Billetera fría)\n\n") }
                append("1. "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Generación de identidad:") }; append(" Al abrir la aplicación por primera vez, genera matemáticamente tu Código de Identidad.\n")
                append("2. "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Tu frase semilla (BIP-39):") }; append(" La aplicación mostrará 12 palabras secretas en inglés.\n")
                append("3. "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Recuperación:") }; append(" Si cambias de teléfono, solo ingresa las 12 palabras para recuperar tu ID.\n\n")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("⚙️ 3. Funciones tradicionales adaptadas\n\n") }
                append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Identificación por código QR:") }; append(" Simplemente escanea el código de tu amigo directamente desde su pantalla.\n")
                append("• "); withStyle(style = SpanStyle(color = textColor, fontWeight = FontWeight.Bold)) { append("Bloqueo automático:") }; append(" Si la aplicación permanece abierta pero sin uso durante 2 minutos, se bloqueará sola por tu seguridad.\n")
                append("• "); withStyle(style = SpanStyle(color = textColor, fontWeight = FontWeight.Bold)) { append("Biometría obligatoria:") }; append(" Al activar esta opción, la aplicación requerirá tu huella digital o rostro cada vez que se abra.\n")
                append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Bandeja de entrada en tiempo real:") }; append(" Los mensajes flotan en la memoria RAM durante solo 60 segundos antes de desaparecer si el contacto está desconectado.\n\n")
                append("• "); withStyle(style = SpanStyle(color = Color(0xFFB71C1C), fontWeight = FontWeight.Bold)) { append("Borrar todos los datos locales (Pánico):") }; append(" Este es el último recurso. Destruye físicamente todos los mensajes de la base de datos, borra tus preferencias y ELIMINA permanentemente tu clave de identidad secreta.\n\n"); append("¡Úselo con responsabilidad! 😉")
            }
        } else {
            GuideText.defaultText(textColor)
        }
        Text(richText, fontSize = 14.sp, lineHeight = 20.sp)
    }
}

object GuideText {
    /** The English guide. */
    fun defaultText(textColor: Color): AnnotatedString = buildAnnotatedString {
        append("Welcome to BOO! This is a messaging app built on a relentless philosophy of absolute privacy, anonymity and military-grade encryption.\n\n")
        append("If you are tired of companies reading what you type, storing your data in private clouds or asking for your phone number and e-mail to open an account, you are in the right place.\n\n")
        append("Here is the complete dossier of how BOO works, what it does and why it is tracking-proof.\n\n")
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("🛡️ 1. How Security Works (Real Mechanics)\n\n") }
        append("BOO is not just a \"fake dark interface\". Under the hood (in the code), we follow the standards of the most rigorous security tools in the world.\n\n")
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("A. Paramilitary End-to-End Encryption (E2EE)\n") }
        append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("The Lock (Ed25519 & AES-GCM 256):") }; append(" We use the industrial BouncyCastle engine to lock every letter you send. When you type \"Hello\", your app turns that word into an unbreakable alphanumeric maze BEFORE it even leaves your phone.\n")
        append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("The Unique Key:") }; append(" That long code you share to chat with someone? It also acts as a mathematical base.\n\n")
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("B. No Personal Database (P2P WebRTC)\n") }
        append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("In BOO, traffic is Peer-to-Peer (P2P):") }; append(" Your phone creates an electronic tube (WebRTC) DIRECTLY to your contact's phone.\n\n")
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("C. Invisible Panic Button (Tactical Cleanup)\n") }
        append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Cleanup on Close:") }; append(" If you feel urgency, just swipe BOO up to close it. The internal message database is physically destroyed.\n\n")
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("🗝️ 2. Identity Management (Cold Wallet)\n\n") }
        append("1. "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Identity Generation:") }; append(" When you open the app for the first time, it mathematically generates your Identity Code.\n")
        append("2. "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Your Seed Phrase (BIP-39):") }; append(" The app will show 12 secret words in English.\n")
        append("3. "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Recovery:") }; append(" If you change phones, just enter the 12 words to recover your ID.\n\n")
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("⚙️ 3. Traditional Features, Adapted\n\n") }
        append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("QR Code Identification:") }; append(" Just scan your friend's code straight from their screen.\n")
        append("• "); withStyle(style = SpanStyle(color = textColor, fontWeight = FontWeight.Bold)) { append("Auto-lock:") }; append(" If the app stays open but unused for 2 minutes, it locks itself for your safety.\n")
        append("• "); withStyle(style = SpanStyle(color = textColor, fontWeight = FontWeight.Bold)) { append("Mandatory Biometrics:") }; append(" With this option on, the app will require your fingerprint or face every time it is opened.\n")
        append("• "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("Real-Time Inbox:") }; append(" Messages float in RAM for only 60 seconds before vanishing if the contact is offline.\n\n")
        append("• "); withStyle(style = SpanStyle(color = Color(0xFFB71C1C), fontWeight = FontWeight.Bold)) { append("Wipe all local data (Panic):") }; append(" This is the last resort. It physically destroys every message in the database, clears your preferences and permanently DELETES your secret identity key.\n\n"); append("Use it responsibly! 😉")
    }
}
