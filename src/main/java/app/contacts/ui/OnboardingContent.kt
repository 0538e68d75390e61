/*
 * Renders one of three onboarding pieces in Jetpack Compose, picked by the screen index given at
 * construction. OnboardingContent is itself a two-argument function object that takes a Composer
 * and a change mask, so it is called during composition. Index 0 emits a call to q1.a with a
 * scanner icon, and index 1 emits a call to q4.b with a string resource. Every other index builds
 * a scrolling Column that holds a long styled guide. The guide body is chosen from the app locale
 * tags: two hardcoded AnnotatedString bodies cover the "pt" and "es" checks, and
 * GuideText.defaultText supplies the rest.
 */
package app.contacts.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.q1
import androidx.compose.material3.q4
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.p2p.boo.R

import alignment.Alignments
import arrangement.Arrangements
import fonts.TextWeights
import guide.GuideText
import icons.IconSet
import locale.AppLocales
import scroll.ScrollHelpers
import util.Logger

import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 2 and implements (Composer, Int) -> Unit, so an instance can be
 * invoked directly as composable content. textColor and screenIndex are fixed for the life of the
 * object, so changing either needs a new instance.
 */
class OnboardingContent(
    private val textColor: Color,
    private val screenIndex: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * changed is a bitmask from the caller, and each branch reads its low bits to decide whether
     * the body can be skipped. Nothing is returned; all output goes through the composer.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // 0: scan icon, 1: restore field label, else: guide text in the app language
        when (screenIndex) {
            0 -> {
                // Masking with 0xB keeps bits 0, 1 and 3, and the body is skipped only when that
                // result is exactly 2 and the composer reports skipping. For example, changed = 2
                // gives 2 and 0xB = 2, so a skipping composer jumps to the group end. With changed
                // = 0 the result is 0, and the icon call runs.
                if ((changed and 0xB) != 2 || !composer.skipping) {
                    // The icon, the literal label "Scan QR", a null and textColor go to q1.a. The
                    // label is a string literal rather than a resource, so it stays the same
                    // whatever the locale.
                    q1.a(IconSet.qrScanner(), "Scan QR", null, textColor, composer, 3120, 4)
                } else composer.skipToGroupEnd()
            }
            1 -> {
                if ((changed and 0xB) != 2 || !composer.skipping) {
                    // The label text comes from R.string.restore_input_label through
                    // stringResource, so it follows the resource locale, unlike the guide bodies
                    // below. textColor and the composer are the only non-literal arguments passed
                    // along with it.
                    q4.b(
                        stringResource(R.string.restore_input_label),
                        null, textColor, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, null, composer, 384, 0, 131066
                    )
                } else composer.skipToGroupEnd()
            }
            else -> {
                // Same skip test as the other branches. On the skip path, skipToGroupEnd leaves
                // the previously composed Column in place instead of rebuilding the guide text.
                if ((changed and 0xB) != 2 || !composer.skipping) {
                    // The modifier is built inside out: c.d receives Modifier and 1f, and
                    // ScrollHelpers.scrollable wraps the result with a state from
                    // ScrollHelpers.rememberState, so the long guide can scroll. Arrangement and
                    // alignment come from the Arrangements and Alignments helpers.
                    Column(
                        modifier = ScrollHelpers.scrollable(
                            androidx.compose.foundation.layout.c.d(Modifier, 1f),
                            ScrollHelpers.rememberState(composer)
                        ),
                        verticalArrangement = Arrangements.vertical,
                        horizontalAlignment = Alignments.horizontal
                    ) {
                        // The language choice is made from this tag string each time the branch
                        // composes, so the guide body follows whatever
                        // AppLocales.applicationLocales returns at that moment.
                        val currentLangRoot = AppLocales.applicationLocales().toLanguageTags()

                        // Logger.matches is called with the tag string, "pt" and true. The "es"
                        // check runs only when this call is false, so a string for which both
                        // calls would return true gets the Portuguese body. Whichever branch runs,
                        // its value becomes richText.
                        val richText = if (Logger.matches(currentLangRoot, "pt", true)) {
                            // The body is assembled with append for plain runs and withStyle for
                            // bold runs, so each bold span covers exactly the text appended inside
                            // its block. The newlines inside the literals, not separate paragraph
                            // objects, produce the blank lines between sections.
                            buildAnnotatedString {
                                append("Bem-vindo(a) ao BOO! Este é um aplicativo de mensagens construído sob uma filosofia implacável de privacidade absoluta, anonimato e criptografia de nível militar.\n\n")
                                append("Se você está cansado de empresas lendo o que você digita, armazenando seus dados em nuvens privadas ou pedindo seu número de telefone e e-mail para abrir uma conta, você está no lugar certo.\n\n")
                                append("Aqui está o dossiê completo de como o BOO funciona, o que ele faz e por que ele é à prova de rastreio.\n\n")
                                // Section headings are whole bold runs that end in their own
                                // newlines, so the spacing after a heading is bold-styled text as
                                // well.
                                withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("🛡️ 1. Como a Segurança Funciona (Mecânicas Reais)\n\n") }
                                append("O BOO não é apenas uma \"falsa interface escura\". Por baixo do capô (sob o código), operamos seguindo os padrões das mais rigorosas ferramentas de segurança do mundo.\n\n")
                                withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("A. Criptografia Paramilitar Fim-a-Fim (E2EE)\n") }
                                // List items follow one pattern on a single source line: a plain
                                // bullet or number, then a bold label in withStyle, then the plain
                                // explanation. Keeping that order keeps the bold range on the
                                // label only.
                                append("• "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("A Fechadura (Ed25519 & AES-GCM 256):") }; append(" Usamos o motor industrial BouncyCastle para trancar cada letra que você envia. Quando você digita \"Olá\", o seu aplicativo transforma essa palavra em um labirinto alfanumérico inquebrável ANTES mesmo de sair do seu telefone.\n")
                                append("• "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("A Chave Única:") }; append(" Aquele código longo que você compartilha para conversar com alguém? Ele também age como uma base matemática.\n\n")
                                withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("B. Sem Banco de Dados Pessoal (P2P WebRTC)\n") }
                                append("• "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("No BOO, o tráfego é Peer-to-Peer (P2P):") }; append(" Seu celular cria um tubo eletrônico (WebRTC) DIRETO para o celular do seu contato.\n\n")
                                withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("C. Botão de Pânico Invisível (Limpeza Tática)\n") }
                                append("• "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("Limpeza ao Fechar:") }; append(" Se você sentir urgência, basta arrastar o BOO para cima para fechá-lo. O banco de dados interno de mensagens é destruído fisicamente.\n\n")
                                withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("🗝️ 2. Gerenciamento de Identidade (Carteira Fria)\n\n") }
                                append("1. "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("Geração de Identidade:") }; append(" Ao abrir o app pela primeira vez, ele gera matematicamente o seu Código de Identidade.\n")
                                append("2. "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("Sua Frase Semente (BIP-39):") }; append(" O App vai mostrar 12 palavras secretas da língua inglesa.\n")
                                append("3. "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("Recuperação:") }; append(" Se trocar de celular, basta inserir as 12 palavras para recuperar seu ID.\n\n")
                                withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("⚙️ 3. Recursos Tradicionais Adaptados\n\n") }
                                append("• "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("Identificação por QR Code:") }; append(" Basta escanear o código do seu amigo diretamente da tela dele.\n")
                                // Here the bold SpanStyle also sets color = textColor, which most
                                // other bold labels in this body leave unset.
                                append("• "); withStyle(style = SpanStyle(color = textColor, fontWeight = TextWeights.strong)) { append("Bloqueio Automático (Auto-lock):") }; append(" Se o app ficar aberto mas sem uso por 2 minutos, ele se trancará sozinho para sua segurança.\n")
                                append("• "); withStyle(style = SpanStyle(color = textColor, fontWeight = TextWeights.strong)) { append("Biometria Obrigatória:") }; append(" Ao ativar esta opção, o app exigirá sua digital ou rosto toda vez que for aberto.\n")
                                append("• "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("Caixa de Entrada Real-Time:") }; append(" Mensagens flutuam na Memória RAM por apenas 60 Segundos antes de sumir caso o contato esteja offline.\n\n")
                                // The wipe item's label uses a fixed Color value instead of
                                // textColor, so it keeps the same color whatever textColor the
                                // caller passes. The closing sentence is appended last, with no
                                // trailing newline.
                                append("• "); withStyle(style = SpanStyle(color = Color(0xFFB71C1C), fontWeight = TextWeights.strong)) { append("Apagar todos os dados locais (Pânico):") }; append(" Este é o último recurso. Ele destrói fisicamente todas as mensagens do banco de dados, limpa suas preferências e APAGA permanentemente a sua chave de identidade secreta.\n\n"); append("Use com responsabilidade! 😉")
                            }
                        } else if (Logger.matches(currentLangRoot, "es", true)) {
                            // Mirrors the Portuguese body item for item, with the same append and
                            // withStyle structure. It also colors the same two labels with
                            // textColor and gives the final wipe label the same fixed color. An
                            // edit to one body has to be made in the other to keep them in step.
                            buildAnnotatedString {
                                append("¡Bienvenido(a) a BOO! Esta es una aplicación de mensajería construida bajo una filosofía implacable de privacidad absoluta, anonimato y cifrado de grado militar.\n\n")
                                append("Si estás cansado de que as empresas lean lo que escribes, almacenen tus datos en nubes privadas o te pidan tu número de teléfono y correo electrónico para abrir una cuenta, estás en el lugar correcto.\n\n")
                                append("Aquí tienes el dossier completo de cómo funciona BOO, qué hace y por que es a prueba de rastreo.\n\n")
                                withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("🛡️ 1. Cómo funciona la seguridad (Mecánicas reales)\n\n") }
                                append("BOO no es solo una \"falsa interfaz oscura\". Bajo el capó (bajo el código), operamos siguiendo los estándares de las herramientas de seguridad más rigurosas del mundo.\n\n")
                                withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("A. Cifrado paramilitar de extremo a extremo (E2EE)\n") }
                                append("• "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("La cerradura (Ed25519 y AES-GCM 256):") }; append(" Usamos el motor industrial BouncyCastle para bloquear cada letra que envías. Cuando escribes \"Hola\", tu aplicación transforma esa palabra en un labirinto alfanumérico inquebrable ANTES de que salga de tu teléfono.\n")
                                append("• "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("La clave única:") }; append(" ¿Ese código largo que compartes para chatear con alguien? También actúa como una base matemática.\n\n")
                                withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("B. Sin base de datos personal (P2P WebRTC)\n") }
                                append("• "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("En BOO, el tráfico es Peer-to-Peer (P2P):") }; append(" Tu teléfono crea un tubo electrónico directo (WebRTC) al teléfono de tu contacto.\n\n")
                                withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("C. Botão de pánico invisible (Limpieza táctica)\n") }
                                append("• "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("Limpiar al cerrar:") }; append(" Si sientes urgencia, simplemente desliza BOO hacia arriba para cerrarlo. La base de datos interna de mensajes se destruye físicamente.\n\n")
                                withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("🗝️ 2. Gestión de identidad (Billetera fría)\n\n") }
                                append("1. "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("Generación de identidad:") }; append(" Al abrir la aplicación por primera vez, genera matemáticamente tu Código de Identidad.\n")
                                append("2. "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("Tu frase semilla (BIP-39):") }; append(" La aplicación mostrará 12 palabras secretas en inglés.\n")
                                append("3. "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("Recuperación:") }; append(" Si cambias de teléfono, solo ingresa las 12 palabras para recuperar tu ID.\n\n")
                                withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("⚙️ 3. Funciones tradicionales adaptadas\n\n") }
                                append("• "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("Identificación por código QR:") }; append(" Simplemente escanea el código de tu amigo directamente desde su pantalla.\n")
                                append("• "); withStyle(style = SpanStyle(color = textColor, fontWeight = TextWeights.strong)) { append("Bloqueo automático:") }; append(" Si la aplicación permanece abierta pero sin uso durante 2 minutos, se bloqueará sola por tu seguridad.\n")
                                append("• "); withStyle(style = SpanStyle(color = textColor, fontWeight = TextWeights.strong)) { append("Biometría obligatoria:") }; append(" Al activar esta opción, la aplicación requerirá tu huella digital o rostro cada vez que se abra.\n")
                                append("• "); withStyle(style = SpanStyle(fontWeight = TextWeights.strong)) { append("Bandeja de entrada en tiempo real:") }; append(" Los mensajes flotan en la memoria RAM durante solo 60 segundos antes de desaparecer si el contacto está desconectado.\n\n")
                                append("• "); withStyle(style = SpanStyle(color = Color(0xFFB71C1C), fontWeight = TextWeights.strong)) { append("Borrar todos los datos locales (Pánico):") }; append(" Este es el último recurso. Destruye físicamente todos los mensajes de la base de datos, borra tus preferencias y ELIMINA permanentemente tu clave de identidad secreta.\n\n"); append("¡Úselo con responsabilidad! 😉")
                            }
                        } else {
                            // Every other language goes through GuideText.defaultText, which
                            // receives textColor and the composer. Its result fills richText just
                            // like the two literal bodies do.
                            GuideText.defaultText(textColor, composer)
                        }

                        // The selected text goes to q4.c along with 14.sp, 20.sp and the composer.
                        // The call sits after the if chain inside the Column, so exactly one text
                        // call is made each time this branch composes.
                        q4.c(
                            richText, null, 0L, 14.sp, 0L, 20.sp,
                            0, false, 0, 0, null, null, null, composer, 3072
                        )
                    }
                } else composer.skipToGroupEnd()
            }
        }
    }
}
