/*
 * Runs the command line entry point with its "merge" and "compile" commands and checks what they
 * write. The merged model is read back through Compiler, and generated sources are read back as
 * text. Each test writes into its own temporary folder, so nothing is left between runs.
 */
package belvonor.epp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belvonor.epp.model.Classe;
import belvonor.epp.model.Namespace;
import belvonor.epp.model.Propriedade;
import belvonor.epp.util.Compiler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest
{
    /**
     * JUnit creates a new empty folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();
    
    @Test
    public void mergeUneOsModelosDoExemplo() throws Exception
    {
        File saida = new File(pasta.getRoot(), "geral.epp");
        // The arguments are the command, a wildcard over the example models, the name of the
        // merged namespace and the output file.
        Main.main(new String[]{"merge", "example/modelos/*.epp", "geral", saida.getPath()});
        
        Namespace geral = new Compiler().compiler(new FileInputStream(saida));
        assertEquals("geral", geral.getNome());
        List<String> classes = new ArrayList<String>();
        for(Classe classe : geral.getClasses())
        {
            classes.add(classe.getNome());
        }
        // Expecting one list of three names shows that classes from several models are joined and
        // that Produto is listed once, not once per model.
        assertEquals(Arrays.asList("Cliente", "Deposito", "Produto"), classes);
        
        List<String> propriedades = new ArrayList<String>();
        for(Propriedade p : geral.getClassePorNome("Produto").getPropriedades())
        {
            propriedades.add(p.getNome());
        }
        // Produto's properties come from more than one model and are joined into one list.
        assertEquals(Arrays.asList("codigo", "nome", "quantidade"), propriedades);
        List<String> tags = geral.getClassePorNome("Produto").getPropriedade("codigo").getTags();
        assertEquals(2, tags.size());
        // The tags of "codigo" are checked with contains, so this test does not depend on their
        // order.
        assertTrue(tags.contains("#pk") && tags.contains("#indice"));
    }
    
    /**
     * The timeout stops the test if reading the unfinished model in b.epp never returns.
     */
    @Test(timeout = 10000)
    public void mergeSegueAposUmModeloMalFormado() throws Exception
    {
        escrever("a.epp", "namespace a class A x : int end end");
        // This model has no closing "end end", and c.epp below misspells "class".
        escrever("b.epp", "namespace b class B y : int");
        escrever("c.epp", "namespace c clas C y : int end end");
        File saida = new File(pasta.getRoot(), "geral.out");
        
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream original = System.out;
        // The console is captured to read the per-file status lines; the finally block restores it
        // even if main throws.
        System.setOut(new PrintStream(console, true));
        try
        {
            Main.main(new String[]{"merge", pasta.getRoot() + File.separator + "*.epp", "geral", saida.getPath()});
        }
        finally
        {
            System.setOut(original);
        }
        
        assertTrue(console.toString().contains("b.epp... error"));
        assertTrue(console.toString().contains("c.epp... error"));
        assertTrue(console.toString().contains("a.epp... ok"));
        // A broken file does not stop the merge, so class A from a.epp still reaches the output.
        assertNotNull(new Compiler().compiler(new FileInputStream(saida)).getClassePorNome("A"));
    }
    
    @Test
    public void compileEscreveUmArquivoPorClasse() throws Exception
    {
        // For compile, the third argument is a template and the fourth is the output folder that
        // receives one source file per class.
        Main.main(new String[]{"compile", "example/modelos/*.epp", "example/templates/java.vm", pasta.getRoot().getPath()});
        
        assertTrue(ler("loja/Cliente.java").contains("private String nome;"));
        assertTrue(ler("loja/Produto.java").contains("private int codigo;"));
        // Both loja/Produto.java and estoque/Produto.java are written, so two classes with the
        // same name are kept apart.
        assertTrue(ler("estoque/Produto.java").contains("private int quantidade;"));
        assertTrue(ler("estoque/Deposito.java").contains("private String endereco;"));
    }
    
    private String ler(String nome) throws Exception
    {
        return new String(Files.readAllBytes(new File(pasta.getRoot(), nome).toPath()));
    }
    
    private void escrever(String nome, String conteudo) throws Exception
    {
        Files.write(new File(pasta.getRoot(), nome).toPath(), conteudo.getBytes());
    }
}
