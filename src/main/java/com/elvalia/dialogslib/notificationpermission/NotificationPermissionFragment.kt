/*
 * Cancelable dialog that asks the user to allow notifications. It logs a view event, loads its
 * icon with Picasso, and asks the host activity for POST_NOTIFICATIONS when the action button is
 * tapped. The answer goes to the activity, not to this fragment, because the request is made
 * through ActivityCompat on the activity.
 */
package com.elvalia.dialogslib.notificationpermission

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.ViewBindingDelegate
import com.elvalia.dialogslib.R
import app.databinding.ActionBinding
import com.squareup.picasso.Picasso
import net.elvalia.analyticslib.eventbox.EventBox

class NotificationPermissionFragment : DialogFragment() {

    val binding by ViewBindingDelegate<ActionBinding>(R.layout.dialogslib_notification_permission)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Back-press and a tap outside dismiss the dialog. The style is set before super.onCreate
        // so it applies when the dialog is built.
        isCancelable = true
        setStyle(STYLE_NORMAL, R.style.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // This runs each time the view is created, so a recreated dialog logs the view a second
        // time.
        EventBox.logEvent("notif_perm_viewed")

        Picasso.get()
            .load(R.drawable.dialogslib_notification_permission_icon)
            .into(binding.iconImage)

        // The button and the label log the same event, so a tap on either counts as one click.
        // The button asks for the permission; either tap closes the prompt.
        binding.actionButton.setOnClickListener {
            EventBox.logEvent("notif_perm_clicked")
            activity?.let {
                // The request code comes back in the activity's onRequestPermissionsResult. With
                // no attached activity, no request is made but the dialog still closes.
                ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 998877)
            }
            dismissAllowingStateLoss()
        }
        binding.labelText.setOnClickListener {
            EventBox.logEvent("notif_perm_clicked")
            dismissAllowingStateLoss()
        }
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        // An IllegalStateException from show is dropped, and the prompt is simply not shown.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }
}
