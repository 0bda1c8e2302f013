/*
 * Local EJB contract for the account manager, implemented by GestionnaireCompteBancaireBean, which
 * does the work through its persistence context.
 */
package TP1;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface GestionnaireCompteBancaireLocal {

    /**
     * Returns true only when the debit was made; a CompteCourant with solde 100 and maxDecourt 50
     * accepts up to 150.
     */
    public boolean Retrait(int idCompte, int montant);
    
    public java.util.Collection getConnexions();

    public CompteBancaire getCompteById(int id);

    public java.util.Collection getComptes();
    
    public void addConnexion(Client client);

    public void nouveauClient(String nom, int solde);
    
    public TP1.Client creerClientBanque(String nom, String prenom, String adresse, String ville, String cp, String mail, String date);
    
    public CompteBancaire getCompte(int id);
    
    public Client getClientById(int id);

    /**
     * Debits one account and credits the other without checking the balance, unlike Retrait.
     */
    public void transfert(int idDebit, int idCredit, int montant);

    /**
     * Adds the account to the client, then merges the client so the link is saved.
     */
    public void ajouterCompteBancaireClient(CompteBancaire cb, Client c);
    
    public void creerCompteTest();

    public void Versement(int idCompte, int montant);

    public void addHistorique(int idDebiteur, int idCrediteur, int montantVirement, String nature);

    public java.util.Collection getClient(String nom, String prenom);

    public void creerCompte(CompteBancaire compte);

    public java.util.Collection getHistorique();

    public java.util.Collection getClients();

    public String getNom(CompteBancaire cpt);
}
