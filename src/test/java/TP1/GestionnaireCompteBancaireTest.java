/*
 * Integration tests that run each manager operation through the local interface of one embedded
 * container shared by the whole class. All tests write to the same database, so they check counts
 * relative to a value read first, or look up rows by the ids they created, rather than assuming
 * empty tables. The two message tests publish to the topic and then wait, because the listener's
 * effect on the connection table is asynchronous.
 */
package TP1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.embeddable.EJBContainer;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Session;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests des fonctions du module, appelées par l'interface locale comme le conteneur EJB embarqué la déploie.
 */
public class GestionnaireCompteBancaireTest {
    /**
     * Static so the container is started once for all tests, not once per test method.
     */
    private static EJBContainer conteneur;
    @EJB
    private GestionnaireCompteBancaireLocal gestionnaire;
    @Resource
    private ConnectionFactory fabrique;

    @BeforeClass
    public static void demarrer() {
        conteneur = EJBContainer.createEJBContainer();
    }

    @AfterClass
    public static void arreter() {
        conteneur.close();
    }

    @Before
    public void injecter() throws Exception {
        // JUnit builds a new instance for every test, so each one must be bound again for its @EJB
        // and @Resource fields to be filled.
        conteneur.getContext().bind("inject", this);
    }

    /** Renvoie le compte de la liste getComptes() portant cet id, ou null */
    private CompteBancaire compteListe(int id) {
        for (Object o : gestionnaire.getComptes()) {
            if (((CompteBancaire) o).getId() == id) {
                return (CompteBancaire) o;
            }
        }
        return null;
    }

    /** Compte les comptes de la liste getComptes() portant ce nom et ce solde */
    private int comptesNommes(String nom, int solde) {
        int n = 0;
        for (Object o : gestionnaire.getComptes()) {
            CompteBancaire c = (CompteBancaire) o;
            n += nom.equals(c.getNom()) && c.getSolde() == solde ? 1 : 0;
        }
        return n;
    }

    /** Compte les connexions enregistrées pour ce client */
    private int connexionsDe(int idClient) {
        int n = 0;
        for (Object o : gestionnaire.getConnexions()) {
            n += ((Connexions) o).getIdClient() == idClient ? 1 : 0;
        }
        return n;
    }

    /** Envoie sur le topic un TextMessage (pour une chaîne) ou un ObjectMessage */
    private void envoyer(Serializable contenu) throws Exception {
        Connection connexion = fabrique.createConnection();
        try {
            Session session = connexion.createSession(false, Session.AUTO_ACKNOWLEDGE);
            // A String becomes a TextMessage and any other Serializable becomes an ObjectMessage,
            // matching the two cases the listener tests cover.
            session.createProducer(session.createTopic("jms/NouveauCompteJMS")).send(contenu instanceof String
                    ? session.createTextMessage((String) contenu) : session.createObjectMessage(contenu));
        } finally {
            connexion.close();
        }
    }

    private Client nouveauClientBanque(String nom, String prenom) {
        return gestionnaire.creerClientBanque(nom, prenom, "1 rue Neuve", "Nice", "06000", "a@b.fr", "01/01/2000");
    }

    @Test
    public void creerCompteTest() {
        gestionnaire.creerCompteTest();
        for (String nom : new String[] {"John", "Paul", "Georges", "Ringo"}) {
            // Expects exactly one account per name with 150000000. A second call to
            // creerCompteTest in the same container would make the count 2.
            assertEquals(nom, 1, comptesNommes(nom, 150000000));
        }
    }

    @Test
    public void nouveauClient() {
        gestionnaire.nouveauClient("Alice", 321);
        assertEquals(1, comptesNommes("Alice", 321));
    }

    @Test
    public void creerCompteGardeSonType() {
        CompteBancaire[] comptes = {new CompteCourant(100, 500), new LivretA(200), new LivretJeune(50)};
        for (CompteBancaire compte : comptes) {
            gestionnaire.creerCompte(compte);
            // Reloading by id and comparing classes checks that the subclass survives persistence,
            // not just the base CompteBancaire.
            CompteBancaire lu = gestionnaire.getCompte(compte.getId());
            assertEquals(compte.getClass(), lu.getClass());
            assertEquals(compte.getSolde(), lu.getSolde());
        }
    }

    @Test
    public void listerEtTrouverUnCompte() {
        LivretA livret = new LivretA(70);
        gestionnaire.creerCompte(livret);
        assertEquals(70, compteListe(livret.getId()).getSolde());
        // The name is expected to be the fixed label "Livret A", not one given by the caller.
        assertEquals("Livret A", gestionnaire.getNom(gestionnaire.getCompteById(livret.getId())));
    }

    @Test
    public void clientsBanque() {
        int avant = gestionnaire.getClients().size();
        Client jean = nouveauClientBanque("Durand", "Jean");
        Client luc = nouveauClientBanque("Durand", "Luc");
        nouveauClientBanque("Petit", "Jean");
        // Relative to the count read first, since other tests in the shared container also create
        // clients.
        assertEquals(avant + 3, gestionnaire.getClients().size());
        assertEquals("Luc", gestionnaire.getClientById(luc.getId()).getPrenom());
        Collection trouves = gestionnaire.getClient("Durand", "Jean");
        // Three clients share either the nom or the prenom, but only one matches both, so the
        // query must require both parameters.
        assertEquals(1, trouves.size());
        assertEquals(jean.getId(), ((Client) trouves.iterator().next()).getId());
    }

    @Test
    public void ajouterCompteBancaireClient() {
        Client client = nouveauClientBanque("Bernard", "Anne");
        int clients = gestionnaire.getClients().size();
        gestionnaire.ajouterCompteBancaireClient(new CompteCourant(100, 500), client);
        // Adding an account to an existing client must not create a second client row.
        assertEquals(clients, gestionnaire.getClients().size());
        // The client is new, so its single account is at index 0.
        CompteBancaire compte = gestionnaire.getClientById(client.getId()).getComptes().get(0);
        assertTrue(compteListe(compte.getId()) instanceof CompteCourant);
        assertEquals(100, compte.getSolde());
    }

    @Test
    public void versement() {
        LivretA livret = new LivretA(200);
        gestionnaire.creerCompte(livret);
        gestionnaire.Versement(livret.getId(), 50);
        assertEquals(250, gestionnaire.getCompte(livret.getId()).getSolde());
    }

    @Test
    public void retraitDansLaLimiteDuSoldeOuDuDecouvert() {
        CompteCourant courant = new CompteCourant(100, 500);
        LivretA livret = new LivretA(100);
        gestionnaire.creerCompte(courant);
        gestionnaire.creerCompte(livret);
        // Trace: 100 − 600 = −500, which equals the overdraft of 500 and is accepted. A further 1
        // would reach −501 and is refused, with the balance left unchanged. The Livret A has no
        // overdraft: 101 from 100 is refused and 100 brings it to 0.
        assertTrue(gestionnaire.Retrait(courant.getId(), 600));
        assertEquals(-500, gestionnaire.getCompte(courant.getId()).getSolde());
        assertFalse(gestionnaire.Retrait(courant.getId(), 1));
        assertEquals(-500, gestionnaire.getCompte(courant.getId()).getSolde());
        assertFalse(gestionnaire.Retrait(livret.getId(), 101));
        assertEquals(100, gestionnaire.getCompte(livret.getId()).getSolde());
        assertTrue(gestionnaire.Retrait(livret.getId(), 100));
        assertEquals(0, gestionnaire.getCompte(livret.getId()).getSolde());
    }

    @Test
    public void transfert() {
        LivretA debit = new LivretA(200);
        LivretJeune credit = new LivretJeune(10);
        gestionnaire.creerCompte(debit);
        gestionnaire.creerCompte(credit);
        // 200 − 30 = 170 on the debited account and 10 + 30 = 40 on the credited one.
        gestionnaire.transfert(debit.getId(), credit.getId(), 30);
        assertEquals(170, gestionnaire.getCompte(debit.getId()).getSolde());
        assertEquals(40, gestionnaire.getCompte(credit.getId()).getSolde());
    }

    @Test
    public void historique() {
        gestionnaire.addHistorique(1, 2, 40, "virement de test");
        Historique h = (Historique) gestionnaire.getHistorique().iterator().next();
        assertEquals("virement de test", h.getNature());
        assertEquals(40, h.getMontantVirement());
        // The date is expected as dd/MM/yyyy text for today.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), h.getDateOperation());
    }

    @Test
    public void addConnexion() throws Exception {
        Client client = nouveauClientBanque("Moreau", "Lea");
        gestionnaire.addConnexion(client);
        Connexions c = (Connexions) gestionnaire.getConnexions().stream()
                .filter(o -> ((Connexions) o).getIdClient() == client.getId()).findFirst().get();
        // The IP is expected to be this host's address, not one supplied by the caller.
        assertEquals(InetAddress.getLocalHost().getHostAddress(), c.getIp());
    }

    @Test
    public void messageClientEnregistreSaConnexion() throws Exception {
        Client client = nouveauClientBanque("Roux", "Paul");
        envoyer(client);
        // Polls for up to about 10 s, stopping once the listener has stored a row for this client.
        for (int i = 0; i < 100 && connexionsDe(client.getId()) == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, connexionsDe(client.getId()));
    }

    @Test
    public void messageTexteNEnregistreRien() throws Exception {
        int avant = gestionnaire.getConnexions().size();
        envoyer("Bonjour");
        // There is no event to wait for when nothing should be stored, so a fixed one-second pause
        // gives the listener time to act before the count is checked.
        Thread.sleep(1000);
        assertEquals(avant, gestionnaire.getConnexions().size());
    }
}
