/*
 * Shows a profile screen whose content depends on the current user's auth state: with no user, a
 * sign-in prompt; with an unverified email, a verification screen; with a verified user, editable
 * name and street fields. Each path ends in showData, which builds a fresh list of widget models
 * and passes it to the adapter of the provider w. showData is called from loadData, the auth state
 * listener, the sign-in activity result and the verification button. The name is saved to the
 * Firebase user profile, while the street and a flag marking that the automatic verification email
 * was sent are kept in the activity's private preferences. The auth listener is added at most once
 * per fragment instance in onViewCreated and removed in onDestroy.
 */
package cz.jalmevel.cityguide.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.IdpResponse
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.cityguide.viewModel.CityguideViewModel
import cz.jalmevel.cityguide.widget.EditTextWidget
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.widgetBase.BaseWidgetProvider2
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.et_kutils.widgetBase.widgets.ImageWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

class ProfileFragment : BaseDynamicWidgetFragmentV2() {

  /**
   * Supplies the adapter and the loading step to the base fragment; the anonymous provider reads
   * this fragment's auth and calls its showData.
   */
  override val w: BaseWidgetProvider2 =
      object: BaseWidgetProvider2() {
        override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
            // activity!! throws if the adapter is created while the fragment is detached, so
            // creation must come after attach.
            return MyDynamicWidgetRecyclerAdapter(context = activity!!,
                mapperContext = MyMapperContext())
        }

        override fun initAdditional() {
          recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        }

        override fun loadData() {
          super.loadData()
          // The state is read before the reload so the callback can tell whether the reload
          // changed it; for example, false before and true after causes a second render.
          val userLoaded = auth.currentUser?.isEmailVerified ?: false
          // Refresh once more if the verification state changed after reloading the user
          auth.currentUser?.reload()?.addOnCompleteListener {
            val newLoaded = auth.currentUser?.isEmailVerified ?: false
            // A null user after the reload also causes a render, so a stale profile gives way to
            // the sign-in prompt.
            if (auth.currentUser==null || userLoaded != newLoaded) showData()
          }
          // Renders at once from the cached user state; the reload callback may render again
          // later.
          showData()
        }
      }

  /**
   * Stops the listener from being added a second time when the view is recreated on the same
   * fragment instance; it is only ever set to true here.
   */
  var called = false
  // Kept, so that the auth instance lets go of it when the fragment is destroyed.
  private val authListener = FirebaseAuth.AuthStateListener {
    // Only a signed-in user with a verified email causes a render here; sign-out and unverified
    // states are shown through the other paths.
    if (auth.currentUser!=null && auth.currentUser?.isEmailVerified == true) showData()
  }
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    if (called==false) {
      auth.addAuthStateListener(authListener)
      called=true
    }
  }

  override fun onDestroy() {
    // Removal happens in onDestroy, not onDestroyView, which matches the single registration made
    // per instance.
    auth.removeAuthStateListener(authListener)
    super.onDestroy()
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    // The item opens settings through the navigator, whatever the sign-in state.
    createMenuItem("Odeslat", R.drawable.ic_settings_black_24dp, {
      navigator.navigateToSettings()
    })
  }

  override fun prepareNavigation(activity: FragmentActivity) {
    super.prepareNavigation(activity)
    (activity as? MainActivity)?.supportActionBar?.title = "Profil"
    (activity as? MainActivity)?.handleBottomNavigation(true)
  }

  /**
   * Lazy, so profileAuth runs only when auth is first read, whether by loadData, the listener or
   * showData.
   */
  val auth by lazy { profileAuth() }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Results for other request codes are passed only to the superclass.
    if (requestCode == RC_SIGN_IN) {
      // A null response means the sign-in flow was cancelled, for example by pressing back.
      val response = IdpResponse.fromResultIntent(data)

      // Error codes other than no network show no message.
      if (resultCode != Activity.RESULT_OK) {
        // Sign in failed, check response for error code
        if (response == null) {
          context?.let {
            Toast.makeText(it, "Přihlášení bylo přerušeno", Toast.LENGTH_SHORT).show()
          }
        }
        else if (response.error!=null && response.error!!.errorCode== ErrorCodes.NO_NETWORK){
          context?.let {
            Toast.makeText(it, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
          }
        }
      }
      // The screen is rebuilt after every sign-in result, success included, so a new user moves
      // past the sign-in prompt.
      showData()
    }

  }

  override fun showData() {
    // A fragment without its activity (detached or removed) has no host to observe with or render
    // into.
    if (!isAdded) return
    // Every read and write below goes through ?. on these preferences, so when the activity is
    // null the fields show empty and edits are dropped.
    val sharedPrefs = activity?.getPreferences(Context.MODE_PRIVATE)
    // The list that dashboardSections emits is ignored; each emission only triggers a rebuild from
    // the current auth state.
    val dvm = (ViewModelProviders.of(this).get(CityguideViewModel::class.java))
    // Without this, every showData call would add one more observer, and each would rebuild the
    // whole list on every emission.
    dvm.dashboardSections.removeObservers(this@ProfileFragment)
    // The lambda reads auth.currentUser again on each emission instead of keeping the state from
    // when showData was called.
    dvm.dashboardSections.observe(this@ProfileFragment, Observer<List<SectionWithControls>> { _ ->
      if (auth.currentUser!=null) {
        if (auth.currentUser!=null && auth.currentUser!!.isEmailVerified) {
          val data = MyDynamicWidgetListModel()
          data.add(ImageWidget().apply {
            drawableRes = R.drawable.profil
            scaleType = ImageView.ScaleType.FIT_CENTER
            heightPx = getDp(100)
            paddingTopPx = getDp(40)
          })
          // Each edit sends a profile update with the full current text, so typing three letters
          // sends three requests, each carrying one more letter.
          data.add(EditTextWidget().apply {
            hint = "Vaše jméno"
            text = auth.currentUser?.displayName
            textWacher = (object : TextWatcher {
              override fun afterTextChanged(s: Editable?) {
                val profileUpdates = UserProfileChangeRequest.Builder()
                    .setDisplayName(s.toString())
                    .build()
                auth.currentUser?.updateProfile(profileUpdates)
              }

              override fun beforeTextChanged(
                  s: CharSequence?,
                  start: Int,
                  count: Int,
                  after: Int
              ) {
              }

              override fun onTextChanged(
                  s: CharSequence?,
                  start: Int,
                  before: Int,
                  count: Int
              ) {
              }
            })
          })
          data.add(EditTextWidget().apply {
            hint = "Ulice"
            // The stored street is read under a fixed key; a missing value shows as an empty
            // field.
            text = sharedPrefs?.getString("cz.jalmevel.STREET", "")
            textWacher = (object : TextWatcher {
              override fun afterTextChanged(s: Editable?) {
                // Each keystroke overwrites the stored string, and apply writes it in the
                // background.
                with (sharedPrefs?.edit()) {
                  this?.putString("cz.jalmevel.STREET", s?.toString())
                  this?.apply()
                }
              }

              override fun beforeTextChanged(
                  s: CharSequence?,
                  start: Int,
                  count: Int,
                  after: Int
              ) {
              }

              override fun onTextChanged(
                  s: CharSequence?,
                  start: Int,
                  before: Int,
                  count: Int
              ) {
              }
            })
          })
          w.adapter?.updateData(data)
        } else {
          context?.apply {
            Toast.makeText(context, "Email není ověřen", Toast.LENGTH_SHORT).show()
          }


          // The flag makes the automatic email go out only once per preferences store; it is not
          // cleared here, and the resend button below never reads it.
          if (sharedPrefs?.getBoolean("cz.jalmevel.EMAIL_SENDED", false)==false) {
            // The !! holds because the enclosing branch checked currentUser for null in this same
            // callback.
            auth.currentUser!!.sendEmailVerification()
            with (sharedPrefs?.edit()) {
              this?.putBoolean("cz.jalmevel.EMAIL_SENDED", true)
              this?.apply()
            }
          }

          val data = MyDynamicWidgetListModel()
          data.add(ImageWidget().apply {
            drawableRes = R.drawable.profile_add
            scaleType = ImageView.ScaleType.FIT_CENTER
            heightPx = getDp(100)
            paddingTopPx = getDp(40)
          })
          data.add(TextWidget().apply {
            text = "Email není ověřen"
            gravity = Gravity.CENTER
            textSizePx = getDp(32f)
          })
          data.add(TextWidget().apply {
            gravity = Gravity.CENTER
            textColorRes = R.color.subtitleText
            text = "Prosím zkontrolujte emailovou schránku a aktivujte svůj účet."
          })
          data.add(SpaceWidget().apply {
            heightPx = getDp(60)
          })
          data.add(RoundedButtonWidget().apply {
            fillColor = context?.getETColor(R.color.colorPrimary)
            textColorRes = R.color.white
            heightPx = getDp(50)
            widthPx = ViewGroup.LayoutParams.MATCH_PARENT
            roundRadiusPx = getDp(30f)
            paddingBottomPx = 0
            onClickListener = (object: View.OnClickListener {
              override fun onClick(v: View?) {
                // The reload fetches the latest verification status, so showData switches to the
                // verified branch once the link in the email has been followed.
                auth.currentUser?.reload()?.addOnCompleteListener {
                  showData()
                }
              }
            })
            text = "Ověřit"
          })
          data.add(RoundedButtonWidget().apply {
            fillColor = context?.getETColor(R.color.white)
            strokeColorRes = R.color.colorPrimary
            strokeWidthPx = getDp(1)
            textColorRes = R.color.colorPrimary
            heightPx = getDp(50)
            widthPx = ViewGroup.LayoutParams.MATCH_PARENT
            roundRadiusPx = getDp(30f)
            paddingBottomPx = getDp(24)
            onClickListener = (object: View.OnClickListener {
              override fun onClick(v: View?) {
                // The toast tells apart three outcomes: success, a rate-limit rejection, and any
                // other failure.
                auth.currentUser?.sendEmailVerification()?.addOnCompleteListener {
                  if (it.isSuccessful) {
                    context?.apply {
                      Toast.makeText(context, "Email odeslán", Toast.LENGTH_SHORT).show()
                    }
                  } else if (it.exception is FirebaseTooManyRequestsException) {
                    context?.apply {
                      Toast.makeText(context, "Email se nepodařilo odeslat. Přiliš mnoho požadavků, prosím vyzkoušejte pozdeji.", Toast.LENGTH_SHORT).show()
                    }
                  } else {
                    context?.apply {
                      Toast.makeText(context, "Email se nepodařilo odeslat, prosím vyzkoušejte pozdeji.", Toast.LENGTH_SHORT).show()
                    }
                  }
                }
              }
            })
            text = "Poslat aktivační email"
          })
          w.adapter?.updateData(data)
        }
      } else {
        // Signed-out branch: the list has no personal data, only the sign-in prompt.
        val data = MyDynamicWidgetListModel()
        data.add(ImageWidget().apply {
          drawableRes = R.drawable.profile_add
          scaleType = ImageView.ScaleType.FIT_CENTER
          heightPx = getDp(100)
          paddingTopPx = getDp(40)
        })
        data.add(TextWidget().apply {
          text = "Váš profil"
          gravity = Gravity.CENTER
          textSizePx = getDp(32f)
        })
        data.add(TextWidget().apply {
          gravity = Gravity.CENTER
          textColorRes = R.color.subtitleText
          text = "Po přihlášení pomocí je možné odesílat odpovědi na ankety přímo, bez zadávání e-mailové adresy. Dále je možné zadat do aplikace část obce a odebírat tak pouze místně příslušné notifikace. Další funkce spojené s přihlášením připravujeme. "
        })
        data.add(SpaceWidget().apply {
          heightPx = getDp(60)
        })
        data.add(RoundedButtonWidget().apply {
          fillColor = context?.getETColor(R.color.colorPrimary)
          textColorRes = R.color.white
          heightPx = getDp(50)
          widthPx = ViewGroup.LayoutParams.MATCH_PARENT
          roundRadiusPx = getDp(30f)
          paddingBottomPx = getDp(24)
          onClickListener = loginListener(this@ProfileFragment)
          text = "Přihlásit se"
        })
        // Each branch replaces the adapter's whole data set with its own list.
        w.adapter?.updateData(data)
      }
    })
  }

}
