package com.selberio.android.connectivity.data.HotelCorporate;

import java.util.List;

/*
 *Objeto que se genera cuando se recibe por serialización, el objeto HotelCorporateContainer
 *el contiene una lista de objetos Property.
 *Propiedades del objeto
 *	-CorporateId: ID de identificador de la cadena
 *	-ChainCode: Es el nombre de la cadena de hoteles
 *  -Properties: Es el arreglo de objetos Property
 */
public class Corporate {
	
	/**
	 * Field names must match the JSON keys exactly, capital first letter included, because
	 * deserialization fills them by name; renaming one breaks the mapping.
	 */
	private int CorporateId;
	private String ChainCode;
	private List<Property> Properties;
	
	/**
	 * @return the corporateId
	 */
	public int getCorporateId() {
		return CorporateId;
	}
	
	/**
	 * @return the chainCode
	 */
	public String getChainCode() {
		return ChainCode;
	}
	
	/**
	 * @return the properties
	 */
	public List<Property> getProperties() {
		// Returns the deserialized list itself, not a copy, so callers that change it change this
		// object.
		return Properties;
	}
}
