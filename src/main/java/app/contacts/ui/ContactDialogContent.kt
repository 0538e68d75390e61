/*
 * Supplies the text for a contact dialog as a function of a composer and change flags. The kind
 * picks the delete confirmation, the code title or the raw identity code.
 */
package app.contacts.ui

import androidx.compose.material3.q4_2
import androidx.compose.material3.s4_2
import androidx.compose.material3.t4_2
import com.p2p.boo.R
import com.p2p.messenger.domain.model.Contact

class ContactDialogContent(val contact: Contact, val kind: Int) : (h0.x_2, Int) -> Unit {
	override fun invoke(composer: h0.x_2, changed: Int) {
		when (kind) {
		0 -> {
				// Kind 0 fills delete_confirm_text with the alias. The 0xb mask keeps bits 0, 1
				// and 3, so changed 6 yields 2.
				if (((changed and 0xb) == 2) && composer.G()) composer.Z() else q4_2.b(k1.c0_2.R(composer).getString(R.string.delete_confirm_text, contact.alias), null, 0,0,(null),null,0,null,0,0, (false), 0,0,null,null, composer, 0,0,131070)
			}
		1 -> {
				if (((changed and 0xb) == 2) && composer.G()) composer.Z() else q4_2.b(k1.c0_2.R(composer).getString(R.string.contact_code_title, contact.alias), null, 0,0,(null),null,0,null,0,0, (false), 0,0,null,null, composer, 0,0,131070)
			}
		else -> {
				// Any kind but 0 or 1 shows identityCode itself, with its own extra arguments.
				if (((changed and 0xb) == 2) && composer.G()) composer.Z() else q4_2.b(contact.identityCode, null, 0,0,y1.n_2.e,null,0,null,0,0, (false), 0,0,null, ((composer.l(t4_2.a) as s4_2).k), composer, 196608,0,65502)
			}
	}
		}
}
