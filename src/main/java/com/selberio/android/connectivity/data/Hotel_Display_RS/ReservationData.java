package com.selberio.android.connectivity.data.Hotel_Display_RS;

/**
 * A flat mirror of the reservation object in the display response. Every value, including totals,
 * dates, counts and flags, is kept as the raw String the server sent; nothing is parsed or checked
 * here, and an absent key leaves null. Field names must match the JSON keys character for
 * character, so spellings such as FrecuentCode, CancelationPolicies, NoConfGalileo and EstateName
 * must stay as they are. The class has only getters, so an instance reflects the response it was
 * built from.
 */
public class ReservationData {

	private String Provider;
	/**
	 * RecLoc, ConfirmNumber and CXNumber are separate identifiers as received; none is derived
	 * from another in this class.
	 */
	private String RecLoc;
	private String ReservationDate;
	private String HotelName;
	private String HotelAddress;
	private String HotelPhoneNumber;
	private String PropertyNumber;
	private String CityName;
	private String CountryName;
	private String ZipCode;
	private String CompanyId;
	private String ChainCode;
	private String RateCode;
	private String RatePlan;
	/**
	 * Money, Total and Taxes pair with AltMoney, AltTotal and AltTaxes. Both sets are kept side by
	 * side, and this class does not convert or reconcile them.
	 */
	private String Money;
	private String Total;
	private String Taxes;
	private String PlusTax;
	private String EmailReservations;
	/**
	 * Check-in and check-out dates are text in whatever format the server uses, so compare them
	 * only after parsing. HotelCheckin and HotelCheckout are separate fields from these two.
	 */
	private String CheckInDate;
	private String CheckOutDate;
	private String HotelCheckin;
	private String HotelCheckout;
	/**
	 * The RAway counts and their prices come in pairs per guest kind. Both members of a pair are
	 * text, and either may be null on its own, so reading a price needs its own null check.
	 */
	private String RAwayAdult;
	private String RAwayAdultPrice;
	private String RAwayChild;
	private String RAwayChildPrice;
	private String RAwayCrib;
	private String RAwayCribPrice;
	private String ServiceFee;
	/**
	 * Card fields are returned exactly as received; nothing here formats, validates or compares
	 * CreditCardNumber with CreditCardNumberVerify.
	 */
	private String CreditCardType;
	private String CreditCardHolder;
	private String CreditCardNumber;
	private String CreditCardNumberVerify;
	private String CreditCardExpiration;
	private String ConfirmNumber;
	private String CXNumber;
	private String AltMoney;
	private String AltTotal;
	private String AltTaxes;
	/**
	 * DepositAmount pairs with AltDepositAmount the same way Total pairs with AltTotal.
	 */
	private String DepositAmount;
	private String AltDepositAmount;
	private String ImageLogo;
	private String GuarDep;
	private String Status;
	private String StatusConf;
	private String StatusDate;
	private String AgeNombre;
	private String AgeDom;
	private String AgeCiudad;
	private String AgeCodigo;
	private String AgeEstado;
	private String AgePais;
	private String AgeIATA;
	private String IdIdiomaReservation;
	private String DepositInfo;
	private String DepositTarget;
	private String DepositReference;
	private String NoConfGalileo;
	private String PackageItinerary;
	private String RatePlanName;
	private String RatePlanDescription;
	private String CancelationPolicies;
	private String CancelPrior;
	private String FrecuentCode;
	private String AccessCode;
	private String IdAgency;
	/**
	 * The Rule fields are text as sent; a numeric reading needs a null check and parsing first.
	 */
	private String RuleMinStay;
	private String RuleMaxStay;
	private String RuleNoarrival;
	private String RuleAdvBook;
	private String EstateName;
	
	/**
	 * IsNetRateUV is a String, not a boolean, so any truth test depends on the exact text sent.
	 */
	private String IsNetRateUV;
	private String CreditCardPolicies;
	private String GuaranteePolicies;
	private String ExtraChargePolicies;
	private String ReservedBySpecificPayment;
	
	/**
	 * These four have getters like the rest and stay null for responses that lack them.
	 */
	private String PaymentInformation;
	private String CommentByVendor;
	private String CxWithError;
	private String CancellationReason;

	/**
	 * @return the checkInDate
	 */
	public String getCheckInDate() {
		return CheckInDate;
	}
	/**
	 * @return the checkOutDate
	 */
	public String getCheckOutDate() {
		return CheckOutDate;
	}
	/**
	 * @return the propertyNumber
	 */
	public String getPropertyNumber() {
		return PropertyNumber;
	}
	/**
	 * @return the chainCode
	 */
	public String getChainCode() {
		return ChainCode;
	}
	/**
	 * @return the creditCardExpiration
	 */
	public String getCreditCardExpiration() {
		return CreditCardExpiration;
	}
	/**
	 * @return the creditCardHolder
	 */
	public String getCreditCardHolder() {
		return CreditCardHolder;
	}
	/**
	 * @return the creditCardNumber
	 */
	public String getCreditCardNumber() {
		return CreditCardNumber;
	}
	/**
	 * @return the creditCardNumberVerify
	 */
	public String getCreditCardNumberVerify() {
		return CreditCardNumberVerify;
	}
	/**
	 * @return the rateCode
	 */
	public String getRateCode() {
		return RateCode;
	}
	/**
	 * @return the creditCardType
	 */
	public String getCreditCardType() {
		return CreditCardType;
	}
	/**
	 * @return the rAwayAdultPrice
	 */
	public String getRAwayAdultPrice() {
		return RAwayAdultPrice;
	}
	/**
	 * @return the rAwayChildPrice
	 */
	public String getRAwayChildPrice() {
		return RAwayChildPrice;
	}
	/**
	 * @return the rAwayCribPrice
	 */
	public String getRAwayCribPrice() {
		return RAwayCribPrice;
	}
	/**
	 * @return the total
	 */
	public String getTotal() {
		return Total;
	}
	/**
	 * @return the taxes
	 */
	public String getTaxes() {
		return Taxes;
	}
	/**
	 * @return the confirmNumber
	 */
	public String getConfirmNumber() {
		return ConfirmNumber;
	}
	/**
	 * @return the cXNumber
	 */
	public String getCXNumber() {
		return CXNumber;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return Status;
	}
	/**
	 * @return the guarDep
	 */
	public String getGuarDep() {
		return GuarDep;
	}
	/**
	 * @return the ratePlan
	 */
	public String getRatePlan() {
		return RatePlan;
	}
	/**
	 * @return the plusTax
	 */
	public String getPlusTax() {
		return PlusTax;
	}
	/**
	 * @return the statusDate
	 */
	public String getStatusDate() {
		return StatusDate;
	}
	/**
	 * @return the reservationDate
	 */
	public String getReservationDate() {
		return ReservationDate;
	}
	/**
	 * @return the rAwayAdult
	 */
	public String getRAwayAdult() {
		return RAwayAdult;
	}
	/**
	 * @return the rAwayChild
	 */
	public String getRAwayChild() {
		return RAwayChild;
	}
	/**
	 * @return the rAwayCrib
	 */
	public String getRAwayCrib() {
		return RAwayCrib;
	}
	/**
	 * @return the hotelName
	 */
	public String getHotelName() {
		return HotelName;
	}
	/**
	 * @return the cityName
	 */
	public String getCityName() {
		return CityName;
	}
	/**
	 * @return the countryName
	 */
	public String getCountryName() {
		return CountryName;
	}
	/**
	 * @return the recLoc
	 */
	public String getRecLoc() {
		return RecLoc;
	}
	/**
	 * @return the provider
	 */
	public String getProvider() {
		return Provider;
	}
	/**
	 * @return the emailReservations
	 */
	public String getEmailReservations() {
		return EmailReservations;
	}
	/**
	 * @return the hotelAddress
	 */
	public String getHotelAddress() {
		return HotelAddress;
	}
	/**
	 * @return the money
	 */
	public String getMoney() {
		return Money;
	}
	/**
	 * @return the serviceFee
	 */
	public String getServiceFee() {
		return ServiceFee;
	}
	/**
	 * @return the companyId
	 */
	public String getCompanyId() {
		return CompanyId;
	}
	/**
	 * @return the hotelCheckin
	 */
	public String getHotelCheckin() {
		return HotelCheckin;
	}
	/**
	 * @return the hotelCheckout
	 */
	public String getHotelCheckout() {
		return HotelCheckout;
	}
	/**
	 * @return the altMoney
	 */
	public String getAltMoney() {
		return AltMoney;
	}
	/**
	 * @return the altTotal
	 */
	public String getAltTotal() {
		return AltTotal;
	}
	/**
	 * @return the altTaxes
	 */
	public String getAltTaxes() {
		return AltTaxes;
	}
	/**
	 * @return the imageLogo
	 */
	public String getImageLogo() {
		return ImageLogo;
	}
	/**
	 * @return the statusConf
	 */
	public String getStatusConf() {
		return StatusConf;
	}
	/**
	 * @return the ageNombre
	 */
	public String getAgeNombre() {
		return AgeNombre;
	}
	/**
	 * @return the ageDom
	 */
	public String getAgeDom() {
		return AgeDom;
	}
	/**
	 * @return the ageCiudad
	 */
	public String getAgeCiudad() {
		return AgeCiudad;
	}
	/**
	 * @return the ageEstado
	 */
	public String getAgeEstado() {
		return AgeEstado;
	}
	/**
	 * @return the agePais
	 */
	public String getAgePais() {
		return AgePais;
	}
	/**
	 * @return the ageIATA
	 */
	public String getAgeIATA() {
		return AgeIATA;
	}
	/**
	 * @return the ageCodigo
	 */
	public String getAgeCodigo() {
		return AgeCodigo;
	}
	/**
	 * @return the depositAmount
	 */
	public String getDepositAmount() {
		return DepositAmount;
	}
	/**
	 * @return the altDepositAmount
	 */
	public String getAltDepositAmount() {
		return AltDepositAmount;
	}
	/**
	 * @return the hotelPhoneNumber
	 */
	public String getHotelPhoneNumber() {
		return HotelPhoneNumber;
	}
	/**
	 * @return the idIdiomaReservation
	 */
	public String getIdIdiomaReservation() {
		return IdIdiomaReservation;
	}
	/**
	 * @return the depositInfo
	 */
	public String getDepositInfo() {
		return DepositInfo;
	}
	/**
	 * @return the depositTarget
	 */
	public String getDepositTarget() {
		return DepositTarget;
	}
	/**
	 * @return the depositReference
	 */
	public String getDepositReference() {
		return DepositReference;
	}
	/**
	 * @return the noConfGalileo
	 */
	public String getNoConfGalileo() {
		return NoConfGalileo;
	}
	/**
	 * @return the packageItinerary
	 */
	public String getPackageItinerary() {
		return PackageItinerary;
	}
	/**
	 * @return the accessCode
	 */
	public String getAccessCode() {
		return AccessCode;
	}
	/**
	 * @return the idAgency
	 */
	public String getIdAgency() {
		return IdAgency;
	}
	/**
	 * @return the frecuentCode
	 */
	public String getFrecuentCode() {
		return FrecuentCode;
	}
	/**
	 * @return the ratePlanName
	 */
	public String getRatePlanName() {
		return RatePlanName;
	}
	/**
	 * @return the ratePlanDescription
	 */
	public String getRatePlanDescription() {
		return RatePlanDescription;
	}
	/**
	 * @return the cancelationPolicies
	 */
	public String getCancelationPolicies() {
		return CancelationPolicies;
	}
	/**
	 * @return the cancelPrior
	 */
	public String getCancelPrior() {
		return CancelPrior;
	}
	/**
	 * @return the ruleMinStay
	 */
	public String getRuleMinStay() {
		return RuleMinStay;
	}
	/**
	 * @return the ruleMaxStay
	 */
	public String getRuleMaxStay() {
		return RuleMaxStay;
	}
	/**
	 * @return the ruleNoarrival
	 */
	public String getRuleNoarrival() {
		return RuleNoarrival;
	}
	/**
	 * @return the ruleAdvBook
	 */
	public String getRuleAdvBook() {
		return RuleAdvBook;
	}
	/**
	 * @return the estateName
	 */
	public String getEstateName() {
		return EstateName;
	}
	/**
	 * @return the zipCode
	 */
	public String getZipCode() {
		return ZipCode;
	}
	/**
	 * @return the isNetRateUV
	 */
	public String getIsNetRateUV() {
		return IsNetRateUV;
	}
	/**
	 * @return the creditCardPolicies
	 */
	public String getCreditCardPolicies() {
		return CreditCardPolicies;
	}
	/**
	 * @return the guaranteePolicies
	 */
	public String getGuaranteePolicies() {
		return GuaranteePolicies;
	}
	/**
	 * @return the extraChargePolicies
	 */
	public String getExtraChargePolicies() {
		return ExtraChargePolicies;
	}
	/**
	 * @return the reservedBySpecificPayment
	 */
	public String getReservedBySpecificPayment() {
		return ReservedBySpecificPayment;
	}
	/**
	 * @return the paymentInformation
	 */
	public String getPaymentInformation() {
		return PaymentInformation;
	}
	/**
	 * @return the commentByVendor
	 */
	public String getCommentByVendor() {
		return CommentByVendor;
	}
	/**
	 * @return the cxWithError
	 */
	public String getCxWithError() {
		return CxWithError;
	}
	/**
	 * @return the cancellationReason
	 */
	public String getCancellationReason() {
		return CancellationReason;
	}
}
