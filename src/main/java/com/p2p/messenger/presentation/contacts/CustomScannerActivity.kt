/*
 * Hosts a barcode scanner screen built on the ZXing embedded library. onCreate inflates the custom
 * layout, wraps its DecoratedBarcodeView in a CaptureManager configured from the launching intent
 * and any saved state, and starts a decode. Each later lifecycle callback forwards to the
 * CaptureManager, so onCreate must run first: both lateinit fields are set only there.
 */
package com.p2p.messenger.presentation.contacts

import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.p2p.boo.R
import app.contacts.ui.BackClickListener

class CustomScannerActivity : AppCompatActivity() {

    lateinit var capture: CaptureManager
    lateinit var barcodeScannerView: DecoratedBarcodeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_scanner)
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner)!!
        capture = CaptureManager(this, barcodeScannerView)

        capture.initializeFromIntent(intent, savedInstanceState)
        // scan a single barcode
        capture.decode()

        findViewById<ImageButton>(R.id.btn_close)!!.setOnClickListener(BackClickListener(this))
    }


    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    /**
     * Keys the scanner view handles stop there; any other key falls through to the default
     * activity handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }


}
