/*
 * Shows two buttons that open web pages and two text fields. The fields are filled from
 * SecureFileStorage under the keys "email" and "password" when the view is created, and are
 * written back under the same keys when the fragment detaches. The binding is held only while the
 * view exists.
 */
package QT.nrec.ui.settings

import QT.nrec.HelperClasses.SecureFileStorage
import QT.nrec.R
import QT.nrec.databinding.FragmentSettingsBinding
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment

class SettingsFragment : Fragment(){

    private var _binding: FragmentSettingsBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private lateinit var txtEmail:TextView
    private lateinit var txtPassword:TextView
    /**
     * lazy delays construction until first use in onViewCreated, when requireContext() has an
     * attached context.
     */
    private val securefilestore by lazy {
        SecureFileStorage(requireContext())
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentSettingsBinding.inflate(inflater, container, false)


        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val btnHowto: Button = view.findViewById(R.id.btn_howto)
        val btnImpressum:Button = view.findViewById(R.id.btn_impressum)

        // Each button sends an ACTION_VIEW intent, which the system hands to an app able to open
        // the address, such as a browser.
        btnHowto.setOnClickListener(){
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/nrec")))
        }
        btnImpressum.setOnClickListener(){
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/impressum")))
        }

        txtEmail = view.findViewById(R.id.txt_email)
        txtPassword = view.findViewById(R.id.txt_password)

        txtEmail.text = securefilestore.getSecureData("email")
        txtPassword.text = securefilestore.getSecureData("password")
    }
    override fun onDetach() {


        super.onDetach()
        println("Fragment changed from settings")
        // Runs after onDestroyView, so it reads the TextViews kept from the last created view.
        securefilestore.saveSecureData("email", txtEmail.text.toString())
        securefilestore.saveSecureData("password", txtPassword.text.toString())

    }
}
