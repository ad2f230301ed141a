/*
 * Read-only holder of one property's booking rules and totals, with every field a String:
 * policies, check-in and check-out text, address parts, money totals and taxes, payment options
 * and deposit values. Nothing in the class assigns a field, so unset values return null. The
 * caller must parse numeric or yes/no values.
 */
package com.selberio.android.connectivity.data.Hotel_HOR_RS;

public class PropertyData {

	private String	PropertyNumber;
	private String	CancellationPolicies;
	private String	GuarantyPolicies;
	/**
	 * The field and its getter share the spelling CreditCardPoliticies, so callers must use
	 * getCreditCardPoliticies.
	 */
	private String	CreditCardPoliticies;
	private String	CancelPrior;
	private String	CreditCardAccept;
	private String	HotelName;
	private String	CompanyId;
	/**
	 * MaxAgeOfChildren is a string, so parse it before comparing: string order differs from
	 * numeric order, and "10" sorts before "9".
	 */
	private String	MaxAgeOfChildren;
	private String	Checkin;
	private String	Checkout;
	private String	Address;
	private String	PostalCode;
	private String	City;
	private String	State;
	private String	Country;
	private String	Money;
	/**
	 * TotalRate, TotalExtras, PlusTax and Taxes are stored separately; this class computes no
	 * grand total from them.
	 */
	private String	TotalRate;
	private String	TotalExtras;
	private String	PlusTax;
	private String	Taxes;
	/**
	 * The Alt-prefixed money fields mirror Money, TotalRate, Taxes and TotalExtras by name. They
	 * are held independently and are not converted from those fields.
	 */
	private String	AltMoney;
	private String	AltTotalRate;
	private String	AltTaxes;
	private String	AltTotalExtras;
	private String	ImageLogo;
	/**
	 * AllowBankDeposit, AllowSpecificPayment and AllowBankDepositCCT are strings, not booleans; no
	 * conversion happens here.
	 */
	private String	AllowBankDeposit;
	private String	DepositAmount;
	private String	AltDepositAmount;
	private String	AgencyPercent;
	private String	DepositInfo;
	private String	AllowSpecificPayment;
	private String	AllowBankDepositCCT;

	public String getPropertyNumber() {
		return PropertyNumber;
	}

	public String getCancellationPolicies() {
		return CancellationPolicies;
	}

	public String getGuarantyPolicies() {
		return GuarantyPolicies;
	}

	public String getCreditCardPoliticies() {
		return CreditCardPoliticies;
	}

	public String getCancelPrior() {
		return CancelPrior;
	}

	public String getCreditCardAccept() {
		return CreditCardAccept;
	}

	public String getHotelName() {
		return HotelName;
	}

	public String getCompanyId() {
		return CompanyId;
	}

	public String getMaxAgeOfChildren() {
		return MaxAgeOfChildren;
	}

	public String getCheckin() {
		return Checkin;
	}

	public String getCheckout() {
		return Checkout;
	}

	public String getAddress() {
		return Address;
	}

	public String getPostalCode() {
		return PostalCode;
	}

	public String getCity() {
		return City;
	}

	public String getState() {
		return State;
	}

	public String getCountry() {
		return Country;
	}

	public String getMoney() {
		return Money;
	}

	public String getTotalRate() {
		return TotalRate;
	}

	public String getTotalExtras() {
		return TotalExtras;
	}

	public String getPlusTax() {
		return PlusTax;
	}

	public String getTaxes() {
		return Taxes;
	}

	public String getAltMoney() {
		return AltMoney;
	}

	public String getAltTotalRate() {
		return AltTotalRate;
	}

	public String getAltTaxes() {
		return AltTaxes;
	}

	public String getAltTotalExtras() {
		return AltTotalExtras;
	}

	public String getImageLogo() {
		return ImageLogo;
	}

	public String getAllowBankDeposit() {
		return AllowBankDeposit;
	}

	public String getDepositAmount() {
		return DepositAmount;
	}

	public String getAltDepositAmount() {
		return AltDepositAmount;
	}

	public String getAgencyPercent() {
		return AgencyPercent;
	}

	public String getDepositInfo() {
		return DepositInfo;
	}

	public String getAllowSpecificPayment() {
		return AllowSpecificPayment;
	}

	public String getAllowBankDepositCCT() {
		return AllowBankDepositCCT;
	}

}
