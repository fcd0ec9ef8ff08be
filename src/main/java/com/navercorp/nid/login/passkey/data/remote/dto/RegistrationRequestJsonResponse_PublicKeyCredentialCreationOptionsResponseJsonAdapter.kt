/*
 * Maps the creation options object between JSON and PublicKeyCredentialCreationOptionsResponse
 * across eleven names. Each name is routed to its own adapter, built once in the constructor.
 * Nested objects go to the adapters Moshi supplies for the rp, user, authenticator selection and
 * extensions types. Lists are read through parameterized List types, which pass each element to
 * its element adapter. Every field is optional: absent names stay null, unknown names are skipped,
 * and duplicates keep the last value. toJson writes the eleven names back in one fixed order.
 */
package com.navercorp.nid.login.passkey.data.remote.dto

import com.navercorp.nid.login.passkey.data.remote.dto.RegistrationRequestJsonResponse.AuthenticatorSelectionCriteriaResponse
import com.navercorp.nid.login.passkey.data.remote.dto.RegistrationRequestJsonResponse.PublicKeyCredentialCreationOptionsResponse
import com.navercorp.nid.login.passkey.data.remote.dto.RegistrationRequestJsonResponse.PublicKeyCredentialParametersResponse
import com.navercorp.nid.login.passkey.data.remote.dto.RegistrationRequestJsonResponse.PublicKeyCredentialRpEntityResponse
import com.navercorp.nid.login.passkey.data.remote.dto.RegistrationRequestJsonResponse.PublicKeyCredentialUserEntityResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class
RegistrationRequestJsonResponse_PublicKeyCredentialCreationOptionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PublicKeyCredentialCreationOptionsResponse>() {
  // The when in fromJson relies on these positions, 0 to 10. For example, "excludeCredentials" is
  // at 5 and "extensions" at 10, so inserting a name in the middle means renumbering every branch
  // after it.
  private val options: JsonReader.Options = JsonReader.Options.of("rp", "user", "challenge",
      "pubKeyCredParams", "timeout", "excludeCredentials", "authenticatorSelection", "hints",
      "attestation", "attestationFormats", "extensions")

  private val publicKeyCredentialRpEntityResponseAdapter:
      JsonAdapter<PublicKeyCredentialRpEntityResponse>
      = moshi.adapter(PublicKeyCredentialRpEntityResponse::class.java, emptySet(), "rp")

  private val publicKeyCredentialUserEntityResponseAdapter:
      JsonAdapter<PublicKeyCredentialUserEntityResponse>
      = moshi.adapter(PublicKeyCredentialUserEntityResponse::class.java, emptySet(), "user")

  // Shared by challenge and attestation, which are both plain JSON strings.
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "challenge")

  // Types.newParameterizedType builds the type List<PublicKeyCredentialParametersResponse>. Moshi
  // therefore returns a list adapter that reads a JSON array and converts each element with the
  // adapter for PublicKeyCredentialParametersResponse.
  private val nullableListOfPublicKeyCredentialParametersResponseAdapter:
      JsonAdapter<List<PublicKeyCredentialParametersResponse>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      PublicKeyCredentialParametersResponse::class.java), emptySet(), "pubKeyCredParams")

  // Held as a Long, not an Int, so a timeout such as 300000, or one above Int.MAX_VALUE, still
  // fits. The boxed type lets an absent timeout stay null.
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "timeout")

  // Same pattern as pubKeyCredParams, but the elements are PublicKeyCredentialDescriptorResponse
  // objects.
  private val nullableListOfPublicKeyCredentialDescriptorResponseAdapter:
      JsonAdapter<List<PublicKeyCredentialDescriptorResponse>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      PublicKeyCredentialDescriptorResponse::class.java), emptySet(), "excludeCredentials")

  private val nullableAuthenticatorSelectionCriteriaResponseAdapter:
      JsonAdapter<AuthenticatorSelectionCriteriaResponse?>
      = moshi.adapter(AuthenticatorSelectionCriteriaResponse::class.java, emptySet(),
      "authenticatorSelection")

  // Shared by hints and attestationFormats, which are both arrays of strings.
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "hints")

  private val nullableAuthenticationExtensionsClientInputsResponseAdapter:
      JsonAdapter<AuthenticationExtensionsClientInputsResponse?>
      = moshi.adapter(AuthenticationExtensionsClientInputsResponse::class.java, emptySet(),
      "extensions")

  override fun toString(): String =
      "GeneratedJsonAdapter(${"RegistrationRequestJsonResponse.PublicKeyCredentialCreationOptionsResponse"})"

  override fun fromJson(reader: JsonReader): PublicKeyCredentialCreationOptionsResponse {
    var rp: PublicKeyCredentialRpEntityResponse? = null
    var user: PublicKeyCredentialUserEntityResponse? = null
    var challenge: String? = null
    var pubKeyCredParams: List<PublicKeyCredentialParametersResponse>? = null
    var timeout: Long? = null
    var excludeCredentials: List<PublicKeyCredentialDescriptorResponse>? = null
    var authenticatorSelection: AuthenticatorSelectionCriteriaResponse? = null
    var hints: List<String>? = null
    var attestation: String? = null
    var attestationFormats: List<String>? = null
    var extensions: AuthenticationExtensionsClientInputsResponse? = null
    // beginObject needs the current token to be an object. If it is an array or a string, the
    // reader throws before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // Each branch consumes exactly one value. This leaves the reader at the next name, or at the
      // end of the object, which hasNext then detects.
      when (reader.selectName(options)) {
        0 -> rp = publicKeyCredentialRpEntityResponseAdapter.fromJson(reader)
        1 -> user = publicKeyCredentialUserEntityResponseAdapter.fromJson(reader)
        2 -> challenge = stringAdapter.fromJson(reader)
        3 -> pubKeyCredParams =
            nullableListOfPublicKeyCredentialParametersResponseAdapter.fromJson(reader)
        4 -> timeout = nullableLongAdapter.fromJson(reader)
        5 -> excludeCredentials =
            nullableListOfPublicKeyCredentialDescriptorResponseAdapter.fromJson(reader)
        6 -> authenticatorSelection =
            nullableAuthenticatorSelectionCriteriaResponseAdapter.fromJson(reader)
        7 -> hints = nullableListOfStringAdapter.fromJson(reader)
        8 -> attestation = stringAdapter.fromJson(reader)
        9 -> attestationFormats = nullableListOfStringAdapter.fromJson(reader)
        10 -> extensions =
            nullableAuthenticationExtensionsClientInputsResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unrecognized name is skipped together with its value, so the loop can carry on with
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is checked here, so an empty object {} yields an instance with all eleven
    // properties null.
    return PublicKeyCredentialCreationOptionsResponse(
        rp = rp,
        user = user,
        challenge = challenge,
        pubKeyCredParams = pubKeyCredParams,
        timeout = timeout,
        excludeCredentials = excludeCredentials,
        authenticatorSelection = authenticatorSelection,
        hints = hints,
        attestation = attestation,
        attestationFormats = attestationFormats,
        extensions = extensions,
    )
  }

  override fun toJson(writer: JsonWriter, value: PublicKeyCredentialCreationOptionsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written unconditionally, in the order rp, user, challenge, pubKeyCredParams,
    // timeout, excludeCredentials, authenticatorSelection, hints, attestation, attestationFormats,
    // extensions. How a null property appears in the output is left to each field adapter and to
    // the writer's settings.
    writer.beginObject()
    writer.name("rp")
    publicKeyCredentialRpEntityResponseAdapter.toJson(writer, value.rp)
    writer.name("user")
    publicKeyCredentialUserEntityResponseAdapter.toJson(writer, value.user)
    writer.name("challenge")
    stringAdapter.toJson(writer, value.challenge)
    writer.name("pubKeyCredParams")
    nullableListOfPublicKeyCredentialParametersResponseAdapter.toJson(writer,
        value.pubKeyCredParams)
    writer.name("timeout")
    nullableLongAdapter.toJson(writer, value.timeout)
    writer.name("excludeCredentials")
    nullableListOfPublicKeyCredentialDescriptorResponseAdapter.toJson(writer,
        value.excludeCredentials)
    writer.name("authenticatorSelection")
    nullableAuthenticatorSelectionCriteriaResponseAdapter.toJson(writer,
        value.authenticatorSelection)
    writer.name("hints")
    nullableListOfStringAdapter.toJson(writer, value.hints)
    writer.name("attestation")
    stringAdapter.toJson(writer, value.attestation)
    writer.name("attestationFormats")
    nullableListOfStringAdapter.toJson(writer, value.attestationFormats)
    writer.name("extensions")
    nullableAuthenticationExtensionsClientInputsResponseAdapter.toJson(writer, value.extensions)
    writer.endObject()
  }
}
